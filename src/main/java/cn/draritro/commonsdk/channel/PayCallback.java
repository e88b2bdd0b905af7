/*
 * Maps the platform payment outcome onto the shared SdkCore callback. A failure is logged and
 * reported as pay result -2; a success is logged with the Bean's text and reported as 0.
 */
package cn.draritro.commonsdk.channel;

import cn.draritro.commonsdk.util.CallbackUtil;
import cn.draritro.commonsdk.util.LogUtil;

import com.youku.gamesdk.act.YKCallBack;
import com.youku.gamesdk.data.Bean;

class PayCallback implements YKCallBack {
    final SdkCore sdk;

    PayCallback(SdkCore sdkCore) {
        sdk = sdkCore;
    }

    public void onFailed(String msg) {
        LogUtil.log(msg.toString() + "=pay failed");
        CallbackUtil.payResult(sdk.callBack, -2);
    }

    public void onSuccess(Bean bean) {
        LogUtil.log(bean.toString() + "=pay success");
        CallbackUtil.payResult(sdk.callBack, 0);
    }
}
