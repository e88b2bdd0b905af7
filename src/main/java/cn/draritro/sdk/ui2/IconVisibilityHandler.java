/*
 * Applies the result of the background red-dot check on the handler's thread: message code 0 shows
 * the dot view, and any other code hides it and removes it from layout.
 */
package cn.draritro.sdk.ui2;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

final class IconVisibilityHandler extends Handler {
    private final ImageView icon;

    IconVisibilityHandler(ImageView icon) {
        this.icon = icon;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }
}
