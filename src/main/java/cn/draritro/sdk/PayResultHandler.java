/*
 * Acts once the charge config load has finished. If KkkService holds no config it shows a failure
 * toast; otherwise it closes the waiting dialog and hands the activity and stored intent to the
 * entry's launchCharge.
 */
package cn.draritro.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.draritro.sdk.util.ToastUtil;

class PayResultHandler extends Handler {

    final cn.draritro.sdk.SdkEntry owner;
    final Activity activity;
    final Dialog dialog;
    final Intent intent;

    PayResultHandler(SdkEntry owner, Activity activity, Dialog dialog, Intent intent) {
        this.owner = owner;
        this.activity = activity;
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (KkkService.getConfig(activity) == null)
            ToastUtil.showToast(owner.activity, "\u83B7\u53D6\u5145\u503C\u4FE1\u606F\u5931\u8D25\uFF01");
        else
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            owner.launchCharge(activity, intent);
            return;
        }
    }
}
