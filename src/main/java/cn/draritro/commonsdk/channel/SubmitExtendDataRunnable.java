package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.api.ChannelManager;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

/**
 * YouLong's role report, ExtendDataTask's twin: the logged-in user, the play time in seconds since
 * the login and the channel tag "yl" go to the common server.
 */
class SubmitExtendDataRunnable implements Runnable {
    final YouLongSdkPlugin plugin;
    final Activity activity;
    final CommonSdkExtendData extendData;

    SubmitExtendDataRunnable(YouLongSdkPlugin plugin, Activity activity,
            CommonSdkExtendData extendData) {
        this.plugin = plugin;
        this.activity = activity;
        this.extendData = extendData;
    }

    @Override
    public void run() {
        Looper.prepare();
        long playerTime = System.currentTimeMillis() - YouLongSdkPlugin.startTime;
        ChannelManager.getInstance(activity).submitExtendData(plugin.userId,
                extendData, playerTime / 1000 + "", "yl");
        PhoneInfoUtil.isFirst = true;
        Looper.loop();
    }
}
