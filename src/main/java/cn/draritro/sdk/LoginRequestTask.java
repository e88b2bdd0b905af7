/*
 * Performs the account login call and delivers the raw reply string to the given handler as
 * Message.obj, where LoginMessageHandler picks it up; the handler's looper decides which thread
 * handles the result.
 */
package cn.draritro.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.draritro.sdk.api.ApiClient;

class LoginRequestTask implements Runnable {
    final  LoginAcitivity loginActivity;
	final Activity activity;
	final String account;
	final String password;
	final Handler handler;

	LoginRequestTask(LoginAcitivity loginActivity,Activity activity, String account, String password, Handler handler) {
		this.loginActivity=loginActivity;
		this.activity = activity;
		this.account = account;
		this.password = password;
		this.handler = handler;
	}

	@Override
	public void run() {
		ApiClient client = ApiClient.getInstance(activity);
		// The checkbox is read when run executes, so its state at that moment becomes the
		// remember-password flag.
		boolean rememberPassword = loginActivity.mainPanel.rememberPasswordBox.isChecked();
		// Whatever login returns, null included, is sent as exactly one message.
		String s = client.login(account, password, rememberPassword);
		Message msg = new Message();
		msg.obj = s;
		handler.sendMessage(msg);
	}
}
