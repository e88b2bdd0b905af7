package cn.draritro.commonsdk.channel;

import android.content.Context;
import android.content.Intent;

import com.yx19196.callback.IExitDispatcherCallback;

/**
 * The YouLong exit page's answer: "success" leaves the game (0), anything else stays (-1). It uses
 * the callback kept at init, since the static callBack is null until a login starts.
 */
class YlExitCallback implements IExitDispatcherCallback {

    final YouLongSdkPlugin plugin;

    YlExitCallback(YouLongSdkPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onFinished(Context context, Intent intent) {
        if ("success".equals(intent.getStringExtra("state"))) {
            plugin.loginCallBack.exitViewOnFinish("退出成功", 0);
        } else {
            plugin.loginCallBack.exitViewOnFinish("取消退出", -1);
        }
    }
}
