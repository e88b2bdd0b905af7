/*
 * Click handler that reports result code 0 with a fixed label to the exit callback, then has the
 * SDK entry dismiss the given dialog. The callback always runs first.
 */
package cn.draritro.sdk;

import android.app.Dialog;
import android.view.View;

import cn.draritro.sdk.api.ExitCallBack;

class ExitClickListener implements android.view.View.OnClickListener {
    final cn.draritro.sdk.SdkEntry owner;
    final ExitCallBack callback;
    final Dialog dialog;

    ExitClickListener(SdkEntry owner, ExitCallBack callback, Dialog dialog) {
        this.owner = owner;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        callback.onFinish("\u9000\u51FA\u6E38\u620F", 0);
        owner.dismissDialog(dialog);
    }
}
