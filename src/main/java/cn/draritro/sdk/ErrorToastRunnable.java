/*
 * Shows a toast with the message of the config that KkkService returns for the activity. It does
 * so only when the passed-in config is non-null and has a nonzero code.
 */
package cn.draritro.sdk;

import cn.draritro.sdk.entry.GameConfig;
import cn.draritro.sdk.util.ToastUtil;

class ErrorToastRunnable implements Runnable {
    final cn.draritro.sdk.SdkEntry owner;
    final GameConfig info;

    ErrorToastRunnable(SdkEntry owner, GameConfig info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        if (info != null && info.code != 0)
            ToastUtil.showToast(owner.activity, KkkService.getConfig(owner.activity).message);
    }
}
