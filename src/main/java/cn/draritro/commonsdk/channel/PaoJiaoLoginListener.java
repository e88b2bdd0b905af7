/*
 * Maps PaoJiao SDK login callbacks onto the common login flow. A generic error fails with -1 and a
 * login error fails with 2. A success shows the float window and simple dialog, stores the UID and
 * nickname, and sends them to verification under the "pj" tag.
 */
package cn.draritro.commonsdk.channel;

import android.content.Context;
import android.os.Bundle;

import cn.draritro.commonsdk.util.CallbackUtil;

import com.paojiao.sdk.CallbackListener;
import com.paojiao.sdk.PJApi;
import com.paojiao.sdk.PJError;

class PaoJiaoLoginListener extends CallbackListener {
	final PaoJiaoChannel channel;

	PaoJiaoLoginListener(PaoJiaoChannel channel, Context context) {
		super(context);
		this.channel = channel;
	}

	@Override
	public void onError(Throwable throwable) {
		// The base handler runs before the failure is reported; the same order holds in each
		// override here.
		super.onError(throwable);
		CallbackUtil
				.loginFail(channel.activity, channel.callBack, -1);
	}

	@Override
	public void onLoginError(PJError error) {
		super.onLoginError(error);
		CallbackUtil
				.loginFail(channel.activity, channel.callBack, 2);
	}

	@Override
	public void onLoginSuccess(Bundle info) {
		super.onLoginSuccess(info);
		PJApi.showFloat(channel.activity);
		PJApi.showSimpleDialog(channel.activity);
		// UID即用户唯一标示
		PaoJiaoChannel.playerID = info.getString("com.paojiao.sdk.UID");
		channel.nickName = info.getString("com.paojiao.sdk.niceName");
		CallbackUtil.verifyLogin(channel.activity, PaoJiaoChannel.playerID,
				channel.nickName, "pj", channel.callBack);
	}
}
