/*
 * Sends a registration request with the account, the password and the device IMEI, then posts the
 * raw reply to the handler as Message.obj for RegisterMessageHandler.
 */
package cn.draritro.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.draritro.sdk.api.ApiClient;

class RegisterRequestTask implements Runnable {
    final LoginAcitivity loginActivity;
	final Activity activity;
	final String account;
	final String password;
	final Handler handler;

	RegisterRequestTask(LoginAcitivity loginActivity, Activity activity, String account, String password, Handler handler) {
	    this.loginActivity=loginActivity;
		this.activity = activity;
		this.account = account;
		this.password = password;
		this.handler = handler;
	}

	@Override
	public void run() {
		ApiClient client = ApiClient.getInstance(activity);
		// The IMEI is read from the static KkkService.deviceInfo, which must already be set when
		// this runs.
		String imei = KkkService.deviceInfo.imei;
		// 进行注册
		String s = client.register(account, password, imei);
		Message msg = new Message();
		msg.obj = s;
		handler.sendMessage(msg);
	}
}
