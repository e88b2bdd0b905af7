/*
 * Passes the platform initialization result to the CommonSdkCallBack given at construction, not to
 * the SdkCore callback: a failure reports -1 with the message appended, and a success reports 0.
 */
package cn.draritro.commonsdk.channel;

import cn.draritro.commonsdk.api.CommonSdkCallBack;

import com.youku.gamesdk.act.YKCallBack;
import com.youku.gamesdk.data.Bean;

class InitCallback implements YKCallBack {
    final SdkCore sdk;
    final CommonSdkCallBack callback;

    InitCallback(SdkCore sdkCore, CommonSdkCallBack back) {
        sdk = sdkCore;
        callback = back;
    }

    public void onFailed(String msg) {
        callback.initOnFinish("初始化失败" + msg, -1);
    }

    public void onSuccess(Bean bean) {
        callback.initOnFinish("初始化成功", 0);
    }
}
