package cn.draritro.commonsdk.util;

import android.app.Activity;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the channels' results into CommonSdkCallBack calls. Login results reach the game on the UI
 * thread, where its HTTP check of the token has to start.
 */
public class CallbackUtil {

	/**
	 * Reports a login as the game's check_login reads it. Session data set for this login makes the
	 * game check the token with its server; it is used once.
	 */
	public static void loginSuccess(Activity activity, String uid, String userName, String channel,
			final CommonSdkCallBack callBack) {
		CommonBackLoginInfo loginInfo = CommonBackLoginInfo.getInstance();
		loginInfo.userId = uid;
		JSONObject sessionData = loginInfo.getSessionData();
		loginInfo.setSessionData(null);
		final JSONObject json = new JSONObject();
		try {
			json.put("platformChanleId", PhoneInfoUtil.getPlatformChanleId(activity));
			json.put("userId", uid);
			json.put("hasCheck", sessionData != null);
			json.put("data", sessionData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callBack.loginOnFinish(json.toString(), 0);
			}
		});
	}

	/**
	 * A login whose token the game server still has to verify.
	 */
	public static void verifyLogin(Activity activity, String uid, String token, String channel,
			CommonSdkCallBack callBack) {
		JSONObject sessionData = new JSONObject();
		try {
			sessionData.put("uid", uid);
			sessionData.put("token", token);
			sessionData.put("channel", channel);
			sessionData.put("game_id", PhoneInfoUtil.getGameId(activity));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CommonBackLoginInfo.getInstance().setSessionData(sessionData);
		loginSuccess(activity, uid, token, channel, callBack);
	}

	public static void loginFail(Activity activity, final CommonSdkCallBack callBack, final int code) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callBack.loginOnFinish("登录失败", code);
			}
		});
	}

	/**
	 * 0 is a finished payment; any other code a cancelled or failed one.
	 */
	public static void payResult(CommonSdkCallBack callBack, int code) {
		callBack.chargeOnFinish(code == 0 ? "支付成功" : "支付未完成", code);
	}
}
