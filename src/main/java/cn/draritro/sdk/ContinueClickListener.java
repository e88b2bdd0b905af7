/*
 * Click handler that reports result code 2 with a fixed label to the exit callback, then has the
 * SDK entry dismiss the given dialog.
 */
package cn.draritro.sdk;

import android.app.Dialog;
import android.view.View;

import cn.draritro.sdk.api.ExitCallBack;

class ContinueClickListener implements android.view.View.OnClickListener {
    final cn.draritro.sdk.SdkEntry owner;
    final ExitCallBack callback;
    final Dialog dialog;

    ContinueClickListener(SdkEntry owner, ExitCallBack callback, Dialog dialog) {
        this.owner = owner;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Code 2 differs from the 0 that ExitClickListener sends, which lets the callback tell the
        // two buttons apart.
        callback.onFinish("\u7EE7\u7EED\u6E38\u620F", 2);
        owner.dismissDialog(dialog);
    }
}
