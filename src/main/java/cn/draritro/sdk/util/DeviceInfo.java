/*
 * Static helpers read device facts from Build, Environment and the telephony, connectivity, Wi-Fi
 * and window system services, and return most of them as short code strings. Most methods wrap the
 * lookup in try/catch, print the stack trace and fall back to a fixed default such as an empty
 * string, "2", "4" or "OTHER", so callers get a value instead of an exception. getDeviceHash joins
 * getMacAddress and getDeviceId and passes the result to Md5Util for one digest. No state is kept
 * between calls.
 */
package cn.draritro.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceInfo
{
  public static String getModel()
  {
    try
    {
      return Build.MODEL;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return "";
  }

  public static String getSdkVersion()
  {
    try
    {
      // Build.VERSION.SDK holds the API level as text, for example "19" rather than a release
      // name.
      return Build.VERSION.SDK;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return "";
  }

  public static String getSdcardState()
  {
    // Only the exact MEDIA_MOUNTED state gives "0". Any other state, read-only mounts included,
    // gives "1". There is no try here, so a failure reaches the caller.
    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? "0" : "1";
  }
  /**
   * SIM卡是否就绪 1:就绪 2:未就绪
   */
  public static String getSimState(Context ctx) {
	  try {
		  TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		  // Only SIM_STATE_READY gives "1". Absent, locked or unknown SIM states, and any
		  // exception during the lookup, all fall through to "2".
		  if(TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState()) {
			  return "1";
		  }
	  }catch(Exception e) {
		  e.printStackTrace();
	  }
	  return "2";
  }

  /** 
   * 获取当前运营商ID
   *<br>@return 1.中国移动 2.中国联通 3.中国电信 4.未知
   */
  public static String getSimOperatorType(Context ctx) {
	  // "4" stays the result when the operator string is empty, matches no known code, or the
	  // lookup throws.
	  String rtnType = "4"; //未知
	  String operatorNumStr = "";
	  try {
		  TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		  // getSimOperator gives the SIM's MCC+MNC digits. A null here would throw at length(), be
		  // caught, and leave "4".
		  operatorNumStr = telephonyManager.getSimOperator();
		  if((operatorNumStr.length() > 0)) {
			  //1.中国移动 2.中国联通 3.中国电信 4.未知
			  if (operatorNumStr.equals("46000") || operatorNumStr.equals("46002")) {
				  //中国移动
				  rtnType = "1";
			  } else if (operatorNumStr.equals("46001")) {
				  //中国联通
				  rtnType = "2";
			  } else if (operatorNumStr.equals("46003")) {
				  //中国电信
				  rtnType = "3";
			  }
		  }
	  }catch(Exception e) {
		  e.printStackTrace();
	  }
	  return rtnType;
  }
  
  /** 
   * 获取当前运营商ID
   *<br>@return CM.移动       CU.联通     CT.电信   OTHER.其他
   */
  public static String getSimOperatorName(Context ctx) {
	  // Uses the same code table as getSimOperatorType but returns letter codes. Keep the two
	  // methods in step when a code is added.
	  String rtnType = "OTHER";
	  String operatorNumStr = "";
	  try {
		  TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		  operatorNumStr = telephonyManager.getSimOperator();
		  if((operatorNumStr.length() > 0)) {
			  //CM.移动       CU.联通     CT.电信   OTHER.其他
			  if (operatorNumStr.equals("46000") || operatorNumStr.equals("46002")) {
				  //中国移动
				  rtnType = "CM";
			  } else if (operatorNumStr.equals("46001")) {
				  //中国联通
				  rtnType = "CU";
			  } else if (operatorNumStr.equals("46003")) {
				  //中国电信
				  rtnType = "CT";
			  }
		  }
	  }catch(Exception e) {
		  e.printStackTrace();
	  }
	  return rtnType;
  }
  
  /**
   * 获取手机网络类型 1:2G 2:3G 3:WIFI 4:其他
   * 
   */
  public static String getNetworkType(Context ctx) {
    try {
      ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo mobileNet = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      NetworkInfo.State mobile = mobileNet.getState();
      NetworkInfo wifiNet = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      NetworkInfo.State wifi = wifiNet.getState();
      // Mobile is tested before Wi-Fi. When both are connected or connecting, the result is "1" or
      // "2" and never "3".
      if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
        // The active network's radio subtype decides the result. The 2G radios (GPRS, EDGE,
        // CDMA, 1xRTT, iDEN) give "1" and any other gives "2". A null active network is caught
        // and gives "4".
        int internetType = cm.getActiveNetworkInfo().getSubtype();
        if ((internetType == TelephonyManager.NETWORK_TYPE_GPRS) || (internetType == TelephonyManager.NETWORK_TYPE_EDGE)
            || (internetType == TelephonyManager.NETWORK_TYPE_CDMA) || (internetType == TelephonyManager.NETWORK_TYPE_1xRTT)
            || (internetType == TelephonyManager.NETWORK_TYPE_IDEN)) {
          return "1";
        }

        return "2";
      }

      // Reached only when mobile data is neither connected nor connecting.
      if ((wifi == NetworkInfo.State.CONNECTED) || (wifi == NetworkInfo.State.CONNECTING)) {
        return "3";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Neither radio is up, or a lookup threw.
    return "4";
  }

  /**
   * 获取手机网络 OTHER 2G 3G WIFI
   */
  public static String getNetworkTypeName(Context ctx) {
    // Follows the same branch order and 2G subtype list as getNetworkType and returns names
    // instead of digits. Both methods must change together.
    try {
      ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo mobileNet = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      NetworkInfo.State mobile = mobileNet.getState();
      NetworkInfo wifiNet = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      NetworkInfo.State wifi = wifiNet.getState();
      if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
        int internetType = cm.getActiveNetworkInfo().getSubtype();
        if ((internetType == TelephonyManager.NETWORK_TYPE_GPRS) || (internetType == TelephonyManager.NETWORK_TYPE_EDGE)
            || (internetType == TelephonyManager.NETWORK_TYPE_CDMA) || (internetType == TelephonyManager.NETWORK_TYPE_1xRTT)
            || (internetType == TelephonyManager.NETWORK_TYPE_IDEN)) {
          return "2G";
        }

        return "3G";
      }

      if ((wifi == NetworkInfo.State.CONNECTED) || (wifi == NetworkInfo.State.CONNECTING)) {
        return "wifi";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "OHTER";
  }

  /**
   * 获取屏幕宽度
   */
  public static int getScreenWidth(Activity act)
  {
    // Fills the metrics from the activity's default display, so the values are in physical pixels.
    DisplayMetrics metrics = new DisplayMetrics();
    act.getWindowManager().getDefaultDisplay().getMetrics(metrics);

    return metrics.widthPixels;
  }
  /**
   * 获取分辨率高度
   */
  public static int getScreenHeight(Activity act)
  {
    DisplayMetrics metrics = new DisplayMetrics();
    act.getWindowManager().getDefaultDisplay().getMetrics(metrics);

    return metrics.heightPixels;
  }
  
  /**
   * 获取手机分辨率
   */
  public static String getScreenResolution(Context ctx)
  {
    // Reads the display through the window service, so any Context works. For example, 1080 by
    // 1920 pixels gives "1080*1920".
    WindowManager wm = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(metrics);
    int widthPixels = metrics.widthPixels;
    int heightPixels = metrics.heightPixels;
    StringBuilder sb = new StringBuilder();
    sb.append(widthPixels).append("*").append(heightPixels);
    return sb.toString();
  }

    /**
     * 获取MAC地址
     */
    public static String getMacAddress(Context ctx) {
        String rtnStr = "";
        try {
            WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // Any exception from the service or connection lookup leaves the empty string.
            rtnStr = info.getMacAddress();
        }catch(Exception e) {
            e.printStackTrace();
        }
        return rtnStr;
    }

    /**
     * 获得设备id
     *<br>@return 设备id
     */
    public static String getDeviceId(Context context) {
        String rtnStr = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // An exception leaves the empty string, so callers can't tell a failure from an empty
            // id.
            rtnStr = tm.getDeviceId();
        }catch(Exception e) {
            e.printStackTrace();
        }
        return rtnStr;
    }

    /**
     * 获得设备识别码----（mac+设备识别码做的md5）
     */
    public static String getDeviceHash(Context context) {
        String rtnStr = "";
        try {//mac+设备识别码做的md5
            // The MAC comes first and the device id second, and changing that order changes every
            // hash. By Java string concatenation, a null from either part enters the digest as the
            // text "null".
            rtnStr = Md5Util.md5(getMacAddress(context) + getDeviceId(context));
        }catch(Exception e) {
            e.printStackTrace();
        }
        return rtnStr;
    }


}
