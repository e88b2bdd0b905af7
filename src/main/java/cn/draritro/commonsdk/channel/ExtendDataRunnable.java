package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.ChannelManager;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

class ExtendDataRunnable implements Runnable {
    final SdkCore sdk;
    final CommonSdkExtendData extendData;
    final Activity activity;

    ExtendDataRunnable(SdkCore sdkCore, CommonSdkExtendData data, Activity act) {
        sdk = sdkCore;
        extendData = data;
        activity = act;
    }

    @Override
    public void run() {
        // Prepares a Looper for this worker thread; loop() at the end runs what was queued on it,
        // then ends the thread.
        Looper.prepare();
        // Milliseconds since the start time; dividing by 1000 gives whole seconds, so 90500 ms
        // sends "90".
        long playTime = System.currentTimeMillis() - SdkCore.startTime;
        if (!TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId) && extendData != null) {
            // elapsed time is reported in seconds
            ChannelManager.getInstance(activity).submitExtendData(
                    CommonBackLoginInfo.getInstance().userId,
                    extendData,
                    playTime / 1000 + "", "yk");
        }

        PhoneInfoUtil.isFirst = true;
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
