/*
 * Passes the platform exit result to the shared SdkCore callback: a failure reports -1 with the
 * message appended, and a success reports 0.
 */
package cn.draritro.commonsdk.channel;

import com.youku.gamesdk.act.YKCallBack;
import com.youku.gamesdk.data.Bean;

class ExitCallback implements YKCallBack {
    final SdkCore sdk;

    ExitCallback(SdkCore sdkCore) {
        sdk = sdkCore;
    }

    public void onFailed(String msg) {
        sdk.callBack.exitViewOnFinish("退出失败=" + msg, -1);
    }

    public void onSuccess(Bean bean) {
        sdk.callBack.exitViewOnFinish("退出成功", 0);
    }
}
