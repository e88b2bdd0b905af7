/*
 * Writes a UserInfo into the private "yeah_user" preferences under one string key per getter. Two
 * of the values are encrypted with AesHexEncryptor before storing, and all puts are committed
 * together at the end.
 */
package cn.draritro.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.draritro.sdk.entry.UserInfo;

public class UserInfoStore {

	/**
	 * 保存玩家信息
	 * 
	 * @param context
	 * @param userInfo
	 */
	public static void saveUserInfo(Context context, UserInfo userInfo) {
		// Nothing reaches the store until commit at the end, so the puts from one call land as a
		// single batch.
		SharedPreferences.Editor editor = context.getSharedPreferences("yeah_user",
				Context.MODE_PRIVATE).edit();
		// Keys follow these local variable names, not the getter names: "id" holds getRoleName(),
		// "password" holds getAvatar(), and "name" holds getName().
		String id = userInfo.getRoleName();
		String name = userInfo.getName();
		String password = userInfo.getAvatar();
		String initFromid = userInfo.getEmail();
		String dateline = userInfo.getNickname();
		String phone = userInfo.getPhone();
		String email = userInfo.getBirthday();
		String score = userInfo.getGender();
		String isview = userInfo.getAddress();
		String type = userInfo.getIdCard();
		String weiboId = userInfo.getLevel();
		String token = userInfo.getVip();
		String secret = userInfo.getRegion();
		String status = userInfo.getExtra();
		String mobile = userInfo.getIp();
		String isauto = userInfo.getDevice();
		String phonetype = userInfo.getChannel();
		String operators = userInfo.getDeviceId();
		String net = userInfo.getToken();
		String sysversion = userInfo.getGameId();
		String ishasSD = userInfo.getServerId();
		String screen = userInfo.getRoleId();
		String timestamp = userInfo.getTimestamp();
		String sign = userInfo.getSign();
		String activateFlag = userInfo.getAppId();
		// A null field is skipped rather than removed, so a value stored under that key by an
		// earlier call stays in place.
		if (id != null) {
			editor.putString("id", id);
		}
		if (name != null) {
			// 保存时加密
			name = new AesHexEncryptor().encrypt(name, "YOUR_16_BYTE_KEY");
			editor.putString("name", name);
		}
		if (password != null) {
			// 保存时加密
			password = new AesHexEncryptor().encrypt(password, "YOUR_16_BYTE_KEY");
			editor.putString("password", password);
		}
		if (initFromid != null) {
			editor.putString("initFromid", initFromid);
		}
		if (dateline != null) {
			editor.putString("dateline", dateline);
		}
		if (phone != null) {
			editor.putString("phone", phone);
		}
		if (email != null) {
			editor.putString("email", email);
		}
		if (score != null) {
			editor.putString("score", score);
		}
		if (isview != null) {
			editor.putString("isview", isview);
		}
		if (type != null) {
			editor.putString("type", type);
		}
		if (weiboId != null) {
			editor.putString("weiboId", weiboId);
		}
		if (token != null) {
			editor.putString("token", token);
		}
		if (secret != null) {
			editor.putString("secret", secret);
		}
		if (status != null) {
			editor.putString("status", status);
		}
		if (mobile != null) {
			editor.putString("mobile", mobile);
		}
		if (isauto != null) {
			editor.putString("isauto", isauto);
		}
		if (phonetype != null) {
			editor.putString("phonetype", phonetype);
		}
		if (operators != null) {
			editor.putString("operators", operators);
		}
		if (net != null) {
			editor.putString("net", net);
		}
		if (sysversion != null) {
			editor.putString("sysversion", sysversion);
		}
		if (ishasSD != null) {
			editor.putString("ishasSD", ishasSD);
		}
		if (screen != null) {
			editor.putString("screen", screen);
		}
		if (timestamp != null) {
			editor.putString("timestamp", timestamp);
		}
		if (sign != null) {
			editor.putString("sign", sign);
		}
		if (activateFlag != null) {
			editor.putString("activateFlag", activateFlag);
		}
		// commit writes on the calling thread before returning.
		editor.commit();
	}
}
