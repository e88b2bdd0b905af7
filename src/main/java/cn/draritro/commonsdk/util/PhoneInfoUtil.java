/*
 * Each getter reads one fixed meta-data key through getMetaData, which asks the PackageManager
 * again on every call, so nothing is cached and a value read twice costs two lookups.
 */
package cn.draritro.commonsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The channel's settings, read from the manifest's meta-data. A missing key reads as "".
 */
public class PhoneInfoUtil {
	/**
	 * A shared, mutable flag with no synchronisation; SubmitExtendDataRunnable sets it to true
	 * after each role report.
	 */
	public static boolean isFirst = false;

	static String getMetaData(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// aapt stores a number as an int, so every value is read back as text
			return metaData == null || metaData.get(key) == null ? "" : String.valueOf(metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			// Only reached if the app's own package cannot be found; the key then reads as
			// missing.
			return "";
		}
	}

	public static String getPluginName(Context context) {
		return getMetaData(context, "COMMONSDK_PLUGIN");
	}

	public static String getServerUrl(Context context) {
		return getMetaData(context, "COMMONSDK_SERVER");
	}

	public static int getPlatformChanleId(Context context) {
		// Integer.parseInt turns the text into an int and throws NumberFormatException when the
		// key is absent or its value is not a whole number.
		return Integer.parseInt(getMetaData(context, "PLATFORM_CHANNEL_ID"));
	}

	public static String getKKKChanleId(Context context) {
		return getMetaData(context, "KKK_CHANNEL_ID");
	}

	public static String getGameId(Context context) {
		return getMetaData(context, "GAME_ID");
	}

	public static String getAppkey(Context context) {
		return getMetaData(context, "APP_KEY");
	}

	public static String getQMYXGameId(Context context) {
		return getMetaData(context, "QMYX_GAME_ID");
	}

	public static String getYouLongPId(Context context) {
		return getMetaData(context, "YOULONG_PID");
	}
}
