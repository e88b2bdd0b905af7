/*
 * Forwards the QMYX init status to the channel's callback. Status 1 reports success with 0, and
 * -100 reports a parameter-fetch failure with -1. Any other status sends no callback.
 */
package cn.draritro.commonsdk.channel;

import com.haobangnet.gamesdk.QMYXCallbackListener;

class InitCallbackListener implements QMYXCallbackListener {
	final QMYXChannel channel;

	InitCallbackListener(QMYXChannel channel) {
		this.channel = channel;
	}

	@Override
	public void callback(int status, Object msg) {
		onInitResult(status, (String) msg);
	}

	public void onInitResult(int status, String msg) {
		switch (status) {
		case 1:
			channel.callBack
					.initOnFinish("初始化成功", 0);
			break;
		case -100:
			channel.callBack.initOnFinish("初始化失败,获取参数失败",
					-1);
			break;
		}
	}
}
