/*
 * Handles the platform's account-switch request: it logs out through the given context, then
 * reports a re-login with code 0 on the SdkCore callback.
 */
package cn.draritro.commonsdk.channel;

import android.content.Context;

import com.youku.gamesdk.act.YKCallBackWithContext;
import com.youku.gamesdk.act.YKPlatform;

class SwitchAccountCallback implements YKCallBackWithContext {
    final SdkCore sdk;

    SwitchAccountCallback(SdkCore sdkCore) {
        sdk = sdkCore;
    }

    public void callback(Context context) {
        YKPlatform.logout(context);
        sdk.callBack.ReloginOnFinish("切换账号", 0);
    }
}
