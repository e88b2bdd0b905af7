/*
 * Fills a device snapshot in a single constructor call: brand and model, OS release, SIM
 * identifiers and operator type, a seconds timestamp, screen metrics, a device hash, the app's
 * version and the last known location. The values come from Android system services and the
 * DebugLog, LocationUtil and util DeviceInfo helpers. getSimOperatorType is static, so it can also
 * be called without building a snapshot.
 */
package cn.draritro.sdk.entry;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import cn.draritro.sdk.util.DebugLog;
import cn.draritro.sdk.util.LocationUtil;

import java.io.Serializable;

/**
 * DeviceInfomation.
 */
public class DeviceInfo implements Serializable {


	/**
	 * 经度
	 */
	public double longitude;
	/**
	 * 纬度
	 */
	public double latitude;

	/**
	 * 屏幕像素密度dpi。
	 */
	public int densityDpi;

	/**
	 * 屏幕宽度。
	 */
	public int screenWidth;

	/**
	 * 屏幕高度。
	 */
	public int screenHeight;

	/**
	 * 操作系统版本
	 */
	public String osVersion;
	
	/**
	 * 品牌和型号
	 */
	public String brandModel;
	
	/**
	 * 时间戳
	 */
	public String timestamp;
	/**
	 * 设备标识
	 */
	public String deviceTag;
	/**
	 * 应用版本号
	 */
	public int appVersionCode;
	/**
	 * 应用版本名称
	 */
	public String appVersionName;
	/**
	 * screen orientation: "2" landscape, "1" otherwise
	 */
	public String orientation;
	/**
	 * SIM卡运营商类型 1-46000/46002, 2-46001, 3-46003, 4-其他
	 */
	public String simOperatorType;
	/**
	 * imsi
	 */
	public String imsi;
	/**
	 * imei
	 */
	public String imei;

	public DeviceInfo(Context context) {
		StringBuffer sb = new StringBuffer();
		sb.append(Build.BRAND).append(" ").append(Build.MODEL);
		brandModel = sb.toString();
		osVersion = Build.VERSION.RELEASE;
		
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		imsi = tm.getSubscriberId();
		imei = tm.getDeviceId();
		
		simOperatorType = getSimOperatorType(context);
		
		// Whole seconds since the epoch as a decimal string, e.g. 12345678 ms becomes "12345".
		timestamp = (System.currentTimeMillis() / 1000) + "";
		
		DebugLog.debug("imsi --> " + imsi);
		// 屏幕分辨率
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		// widthPixels and heightPixels are the default display's size in pixels, and densityDpi is
		// its density bucket.
		wm.getDefaultDisplay().getMetrics(metric);

		densityDpi = metric.densityDpi;
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;
		
		// 设备标识
		deviceTag = cn.draritro.sdk.util.DeviceInfo.getDeviceHash(context);

		// 应用版本
		PackageManager pm = context.getPackageManager();
		// If the package lookup throws, versionName stays null and versionCode stays 0.
		try {
			PackageInfo packageInfo = pm.getPackageInfo(
					context.getPackageName(), 0);
			appVersionName = packageInfo.versionName;
			appVersionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.fillInStackTrace();
		}
		// 经纬度
		Location location = LocationUtil.getLastKnownLocation(context);
		// With no last known location, both coordinates keep their default of 0.0.
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}
	
	/**
	 * 获取SIM卡运营商类型
	 * 
	 * @return 1-46000/46002, 2-46001, 3-46003, 4-其他
	 */
	public static String getSimOperatorType(Context context) {
		// An empty operator string gives "4", and so does any exception, including one from a null
		// operator. For example, "46002" maps to "1", "46001" to "2" and "46005" to "4".
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = telephonyManager.getSimOperator();
			if (operator.length() > 0) {
				return operator.equals("46000") || operator.equals("46002") ? "1"
						: operator.equals("46001") ? "2" : operator.equals("46003") ? "3" : "4";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "4";
	}
}
