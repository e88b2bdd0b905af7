/*
 * Receives the platform login result. A failure is logged and reported as a login failure with
 * code -1. A success is posted to the UI thread, where LoginSuccessRunnable passes on the session.
 */
package cn.draritro.commonsdk.channel;

import cn.draritro.commonsdk.util.CallbackUtil;
import cn.draritro.commonsdk.util.LogUtil;

import com.youku.gamesdk.act.YKCallBack;
import com.youku.gamesdk.data.Bean;

class LoginCallback implements YKCallBack {
    final SdkCore sdk;

    LoginCallback(SdkCore sdkCore) {
        sdk = sdkCore;
    }

    public void onFailed(String msg) {
        LogUtil.log("login failure =" + msg);
        CallbackUtil.loginFail(sdk.activity, sdk.callBack, -1);
    }

    public void onSuccess(Bean bean) {
        sdk.activity.runOnUiThread(new LoginSuccessRunnable(this, bean));
    }
}
