/*
 * Handles the QMYX login status. Status 3 reports a login failure with -1, and -600 only prints.
 * Status 1 prints and then starts session verification, so the caller hears nothing until that
 * finishes.
 */
package cn.draritro.commonsdk.channel;

import cn.draritro.commonsdk.util.CallbackUtil;

import com.haobangnet.gamesdk.QMYXCallbackListener;
import com.haobangnet.gamesdk.QMYXSDK;

class LoginCallbackListener implements QMYXCallbackListener {
	final QMYXChannel channel;

	LoginCallbackListener(QMYXChannel channel) {
		this.channel = channel;
	}

	@Override
	public void callback(int status, Object msg) {
		onLoginResult(status, (String) msg);
	}

	public void onLoginResult(int status, String msg) {
		switch (status) {
		case 3:
			CallbackUtil.loginFail(channel.activity, channel.callBack,
					-1);
			break;
		case -600:
			System.out.println("java login exit...");
			break;
		case 1:
			System.out.println("java login SUCCESS...");
			// The token comes from the SDK's session id, not from msg.
			String token = QMYXSDK.getSessionId();
			new SessionVerifyTask(channel, token).execute();
			break;
		}
	}
}
