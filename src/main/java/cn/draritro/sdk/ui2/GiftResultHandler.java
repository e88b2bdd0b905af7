/*
 * Receives the service info string from GiftLoadTask. Null or empty shows a retry button on the
 * loading view; anything else goes to showGifts for parsing.
 */
package cn.draritro.sdk.ui2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class GiftResultHandler extends Handler {
	final GiftDialog dialog;

	GiftResultHandler(GiftDialog dialog) {
		this.dialog = dialog;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String json = (String) msg.obj;
		if (TextUtils.isEmpty(json)) {
			dialog.loadingView.showRetry(new RetryClickListener(this));
		} else {
			dialog.showGifts(json);
		}
	}
}
