package cn.draritro.commonsdk.channel;

import android.content.Context;
import android.content.Intent;

import cn.draritro.commonsdk.util.CallbackUtil;

import com.yx19196.callback.IPaymentCallback;

/**
 * Reports the YouLong pay answer: "success" as paid (0), anything else as not paid (-2).
 */
class YlPaymentCallback implements IPaymentCallback {

    final YouLongSdkPlugin plugin;

    YlPaymentCallback(YouLongSdkPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onFinished(Context context, Intent intent) {
        // loginCallBack is set at init, so it is there before any pay.
        CallbackUtil.payResult(plugin.loginCallBack,
                "success".equals(intent.getStringExtra("state")) ? 0 : -2);
    }
}
