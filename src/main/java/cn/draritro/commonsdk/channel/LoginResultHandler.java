/*
 * Finishes the QMYX login. If a message's obj equals "ok", the static userId and the channel token
 * are sent to verification; anything else reports failure with -1.
 */
package cn.draritro.commonsdk.channel;

import android.os.Handler;
import android.os.Message;

import cn.draritro.commonsdk.util.CallbackUtil;

class LoginResultHandler extends Handler {
	final QMYXChannel channel;

	LoginResultHandler(QMYXChannel channel) {

		this.channel = channel;
	}

	@Override
	public void handleMessage(Message msg) {
		// A null obj throws NullPointerException here.
		if (msg.obj.equals("ok")) {
			// 用户信息验证：userId和token
			CallbackUtil.verifyLogin(channel.activity, QMYXChannel.userId,
					channel.token, "qmyx", channel.callBack);
		} else {
			CallbackUtil
					.loginFail(channel.activity, channel.callBack, -1);
		}
	}
}
