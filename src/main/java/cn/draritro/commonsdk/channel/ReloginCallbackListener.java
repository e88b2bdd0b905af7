/*
 * Reports a successful QMYX logout (status 1) to the common callback's ReloginOnFinish with code
 * 1. Any other status is silently dropped.
 */
package cn.draritro.commonsdk.channel;

import com.haobangnet.gamesdk.QMYXCallbackListener;

class ReloginCallbackListener implements QMYXCallbackListener {
	final QMYXChannel channel;

	ReloginCallbackListener(QMYXChannel channel) {
		this.channel = channel;
	}

	@Override
	public void callback(int status, Object msg) {
		onReloginResult(status, (String) msg);
	}

	public void onReloginResult(int status, String msg) {
		switch (status) {
		case 1:
			channel.callBack.ReloginOnFinish("注销成功", 1);
			break;
		}
	}
}
