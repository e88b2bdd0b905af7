package cn.draritro.commonsdk.channel;

import android.content.Context;
import android.content.Intent;

import com.yx19196.callback.ISwitchAccountDispatcherCallback;

/**
 * The float's "switch account": logs the account out and sends the game back to login, which the
 * game's ReloginOnFinish(…, 0) turns into U3D_BackToLogin and a fresh login.
 */
class YlAccountSwitchCallback implements ISwitchAccountDispatcherCallback {

    final YouLongSdkPlugin plugin;

    YlAccountSwitchCallback(YouLongSdkPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onFinished(Context context, Intent intent) {
        plugin.logout(YouLongSdkPlugin.activity);
        plugin.loginCallBack.ReloginOnFinish("切换账号", 0);
    }
}
