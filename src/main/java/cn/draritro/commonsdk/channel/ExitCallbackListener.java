/*
 * Turns the QMYX SDK's exit status into an exit-finished callback on the channel, or into a short
 * toast on the channel's activity. Status 1 reports success with code 0 and status 3 reports
 * failure with -1; any other status does nothing.
 */
package cn.draritro.commonsdk.channel;

import android.widget.Toast;

import com.haobangnet.gamesdk.QMYXCallbackListener;

class ExitCallbackListener implements QMYXCallbackListener {
	final QMYXChannel channel;

	ExitCallbackListener(QMYXChannel channel) {
		this.channel = channel;
	}

	@Override
	public void callback(int status, Object msg) {
		onExitResult(status, (String) msg);
	}

	public void onExitResult(int status, String msg) {
		switch (status) {
		case 3:
			channel.callBack.exitViewOnFinish("退出失败",
					-1);
			break;
		case 1:
			channel.callBack.exitViewOnFinish("退出成功",
					0);
			break;
		case -11:
			Toast.makeText(channel.activity, "没有登录", Toast.LENGTH_SHORT)
					.show();
			break;
		case -10:
			Toast.makeText(channel.activity, "没有初始化", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
