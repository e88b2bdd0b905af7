/*
 * Counts per-key usage in the private "log" preferences: recordUsage stores the first-call time
 * once per key and raises a counter on every call.
 */
package cn.draritro.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ClickLogPrefs {

	private static String[] clickEventNames = { "浮标点击", "账户(浮标)点击", "客服(浮标)点击",
			"礼包(浮标)点击", "论坛(浮标)点击", "攻略(浮标)点击", "账户(视图)点击", "客服(视图)点击",
			"礼包(视图)点击", "论坛(视图)点击", "攻略(视图)点击" };

	/**
	 * Every method goes through this call, so they all read and write the same "log" store.
	 */
	public static SharedPreferences getLogPrefs(Context context) {
		return context.getSharedPreferences("log", Context.MODE_PRIVATE);
	}

	/**
	 * For key "x", the first call sets "isx" to false and "xtime" to the current millis, and
	 * "xtimes" goes from 0 to 1; each later call only raises "xtimes" by one.
	 */
	public static void recordUsage(Context context, String key) {
		boolean isFirstTime = getLogPrefs(context).getBoolean("is" + key, true);
		String currentTime = "";
		// 首次记录时保存当前时间
		if (isFirstTime) {
			currentTime = System.currentTimeMillis() + "";
			SharedPreferences.Editor editor = getLogPrefs(context).edit();
			editor.putBoolean("is" + key, false);
			editor.putString(key + "time", currentTime);
			editor.commit();
		} else {
			currentTime = getLogPrefs(context).getString(key + "time", "");
		}

		int times = getLogPrefs(context).getInt(key + "times", 0);
		SharedPreferences.Editor editor = getLogPrefs(context).edit();
		editor.putInt(key + "times", times + 1);
		editor.commit();
	}

}
