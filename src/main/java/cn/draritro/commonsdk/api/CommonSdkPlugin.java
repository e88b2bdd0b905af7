/*
 * Defines what CommonSdkManger needs from each channel. The seven abstract methods cover orders,
 * init, login, pay, role reports and exit. The default methods make every optional feature report
 * itself unsupported or do nothing.
 */
package cn.draritro.commonsdk.api;

import android.app.Activity;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

/**
 * One channel's SDK. Every plugin has the first seven; the others do nothing unless a channel
 * offers them.
 */
public interface CommonSdkPlugin {
	/**
	 * Called off the UI thread. It returns the order id, the string "null" when no account is
	 * logged in, or null on failure, and CommonSdkManger branches on exactly these three.
	 */
	String createOrder(CommonSdkChargeInfo chargeInfo, Activity activity);

	void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack);

	void login(Activity activity, CommonSdkLoginInfo loginInfo);

	void pay(Activity activity, CommonSdkChargeInfo chargeInfo);

	void submitExtendData(Activity activity, CommonSdkExtendData extendData);

	boolean isExitSupported(Activity activity);

	boolean exit(Activity activity);

	default boolean isFloatSupported(Activity activity) {
		return false;
	}

	default void logout(Activity activity, CommonSdkLoginInfo loginInfo) {
	}

	default boolean logout(Activity activity) {
		return false;
	}

	/**
	 * Returning false makes CommonSdkManger fall back to switchAccount.
	 */
	default boolean relogin(Activity activity) {
		return false;
	}

	default boolean isSwitchSupported(Activity activity) {
		return false;
	}

	default void switchAccount(Activity activity, CommonSdkLoginInfo loginInfo) {
	}

	default void setFloatVisible(Activity activity, boolean visible) {
	}

	default void setDebugMode(boolean mode) {
	}

	default void onResume(Activity activity) {
	}

	default void onWindowFocus(boolean hasFocus) {
	}

	default void onActivityChanged(Activity activity, boolean changed) {
	}

	default void onDestroy(Activity activity) {
	}
}
