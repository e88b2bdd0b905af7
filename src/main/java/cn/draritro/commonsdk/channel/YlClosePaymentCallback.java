package cn.draritro.commonsdk.channel;

import cn.draritro.commonsdk.util.CallbackUtil;

import com.yx19196.pay.ClosePaymentCallBack;

/**
 * The YouLong pay page was closed without paying: reported as not paid (-2).
 */
class YlClosePaymentCallback implements ClosePaymentCallBack {

    final YouLongSdkPlugin plugin;

    YlClosePaymentCallback(YouLongSdkPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onClose() {
        CallbackUtil.payResult(plugin.loginCallBack, -2);
    }
}
