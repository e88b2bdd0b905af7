package cn.draritro.commonsdk.util;

import android.util.Log;

/**
 * The common SDK's log, on only in debug mode (CommonSdkManger.setDebug).
 */
public class LogUtil {
	public static boolean debug = false;

	public static void log(String msg) {
		if (debug) {
			Log.d("commonsdk", "" + msg);
		}
	}
}
