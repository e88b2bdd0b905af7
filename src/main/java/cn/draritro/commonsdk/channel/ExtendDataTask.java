package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.api.ChannelManager;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

class ExtendDataTask implements Runnable {
	final QMYXChannel channel;
	final Activity activity;
	final CommonSdkExtendData extendData;

	ExtendDataTask(QMYXChannel channel, Activity activity,
			CommonSdkExtendData extendData) {
		this.channel = channel;
		this.activity = activity;
		this.extendData = extendData;
	}

	@Override
	public void run() {
		// prepare() gives this worker thread a Looper so code on it can use Handlers. loop() then
		// runs that queue and ends the thread.
		Looper.prepare();
		// Elapsed time since startTime, sent as whole seconds, e.g. 125400 ms gives "125".
		long playTime = System.currentTimeMillis() - QMYXChannel.startTime;

		ChannelManager.getInstance(activity).submitExtendData(QMYXChannel.userId,
				extendData, playTime / 1000 + "", "qmyx");
		PhoneInfoUtil.isFirst = true;
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
