package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.api.ChannelManager;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

/**
 * A channel's role report, ExtendDataTask's twin: the logged-in user, the play time in seconds since
 * the login and the channel's tag ("yl", "kkk") go to the common server.
 */
class SubmitExtendDataRunnable implements Runnable {
    final Activity activity;
    final CommonSdkExtendData extendData;
    final String userId;
    final long startTime;
    final String channel;

    SubmitExtendDataRunnable(Activity activity, CommonSdkExtendData extendData, String userId,
            long startTime, String channel) {
        this.activity = activity;
        this.extendData = extendData;
        this.userId = userId;
        this.startTime = startTime;
        this.channel = channel;
    }

    @Override
    public void run() {
        Looper.prepare();
        long playTime = System.currentTimeMillis() - startTime;
        ChannelManager.getInstance(activity).submitExtendData(userId,
                extendData, playTime / 1000 + "", channel);
        PhoneInfoUtil.isFirst = true;
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
