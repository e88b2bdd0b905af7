/*
 * Applies DotChecker's result on the thread that created the handler: message 0 shows the target
 * view, and any other value hides it with GONE.
 */
package cn.draritro.sdk.ui2;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

final class ShowHideHandler extends Handler {
	final ImageView target;

	ShowHideHandler(ImageView target) {
		this.target = target;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			target.setVisibility(View.VISIBLE);
		} else {
			target.setVisibility(View.GONE);
		}
	}
}
