/*
 * After a successful QMYX logout (status 1), starts a new login straight away. Other statuses are
 * ignored and send no callback.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;

import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

import com.haobangnet.gamesdk.QMYXCallbackListener;

class LogoutCallbackListener implements QMYXCallbackListener {
	final QMYXChannel channel;
	final Activity activity;
	final CommonSdkLoginInfo loginInfo;

	LogoutCallbackListener(QMYXChannel channel, Activity activity,
			CommonSdkLoginInfo loginInfo) {
		this.channel = channel;
		this.activity = activity;
		this.loginInfo = loginInfo;
	}

	@Override
	public void callback(int status, Object msg) {
		onLogoutResult(status, (String) msg);
	}

	public void onLogoutResult(int status, String msg) {
		switch (status) {
		case 1:
			// Uses the activity and login info captured when logout was requested, not
			// channel.activity, which later calls may have replaced.
			channel.login(activity, loginInfo);
			break;
		}
	}
}
