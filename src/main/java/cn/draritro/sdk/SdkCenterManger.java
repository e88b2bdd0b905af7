/*
 * Public entry point of the SDK. It is a lazily created singleton that forwards each call to one
 * SdkEntry made along with it, and reads login state straight from KkkService's static fields.
 * Payment is gated on login unless the pay info is marked pay-only. The float window is shown
 * through the entry but removed through FloatWindowManager.
 */
package cn.draritro.sdk;

import android.app.Activity;
import android.content.Context;

import cn.draritro.sdk.api.ExitCallBack;
import cn.draritro.sdk.api.LoginCallBack;
import cn.draritro.sdk.entry.KkkPayInfo;
import cn.draritro.sdk.entry.KkkinitInfo;
import cn.draritro.sdk.util.ToastUtil;

/**
 * SDK 功能入口
 */
public class SdkCenterManger {

	private static SdkCenterManger instance;

	private SdkEntry impl;

	private SdkCenterManger() {
		impl = new SdkEntry();
	}

	/**
	 * Synchronized so that concurrent first calls still build a single instance and a single
	 * SdkEntry.
	 */
	public static synchronized SdkCenterManger getInstance() {
		if (instance == null) {
			instance = new SdkCenterManger();
		}
		return instance;
	}

	public void setDebuggable(boolean debuggable) {
		impl.setDebugMode(debuggable);
	}

	public void init(Activity activity, KkkinitInfo kkkinitInfo) {
		impl.init(activity, kkkinitInfo);
	}

	/**
	 * SDK登陆界面
	 */
	public void showloginView(final Activity activity, LoginCallBack callback) {
		impl.startLogin(activity, callback);
	}

	public void showReloginView(Activity activity, LoginCallBack callBack) {
		impl.startLoginDirect(activity, callBack);
	}

	/**
	 * 支付界面
	 */
	public void showChargeView(Activity activity, KkkPayInfo payInfo) {
		// Payment starts when it is marked pay-only, or when the login flag is set and a session
		// exists; otherwise only a toast is shown.
		if (payInfo.getIsOnlyPay() || (KkkService.isLogin && KkkService.session != null)) {
			impl.startPay(activity, payInfo);
		} else {
			ToastUtil.showToast(activity, "请先登录");
		}

	}

	public void showExitView(Activity context, ExitCallBack callback) {
		impl.showExitDialog(context, callback);
	}

	/**
	 * 中心提供创造个浮框的方法
	 */
	public void createFloatView(int[] reLocation) {
		impl.setLocation(reLocation);
	}

	/**
	 * 悬浮窗显示控制
	 */
	public void controlFlowView(Activity context, boolean showFlag) {
		if (showFlag) {
			impl.toggleFloatWindow(context, true);
		} else {
			FloatWindowManager.removeLogoWindow(context);
		}
	}

	/** 获取用户ID */
	public String getUid() {
		// Never returns null. A missing session or a missing user id both give an empty string.
		return KkkService.session == null || KkkService.session.userId == null ? "" : KkkService.session.userId;
	}

	/**
	 * 释放Sdk
	 */
	public void DoRelease(Context context) {
		impl.resetSession(context);
	}

}
