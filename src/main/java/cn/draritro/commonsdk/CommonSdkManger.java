/*
 * Keeps one lazily created manager. It loads the channel plugin by the class name PhoneInfoUtil
 * reads from the activity, then forwards the game's login, charge, role-report, exit, float and
 * release calls to it. initCommonSdk must run first, because each forwarding method dereferences
 * plugin, which is null until a load succeeds. The callback given at init is handed to the plugin
 * and is also used here for charge failures.
 */
package cn.draritro.commonsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.CommonSdkPlugin;
import cn.draritro.commonsdk.channel.YouLongSdkPlugin;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

/**
 * The game's one entry to the channel SDK. It creates the plugin that the manifest's meta-data
 * names and routes every call to it.
 */
public class CommonSdkManger {
	private static CommonSdkManger instance;

	/**
	 * Set only when the class load in initCommonSdk succeeds.
	 */
	CommonSdkPlugin plugin;
	CommonSdkCallBack callBack;
	/**
	 * Kept so a plugin created by a later initCommonSdk gets the mode that was set before it.
	 */
	private boolean debug;

	/**
	 * synchronized so concurrent first calls still create a single manager.
	 */
	public static synchronized CommonSdkManger getInstance() {
		if (instance == null) {
			instance = new CommonSdkManger();
		}
		return instance;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
		LogUtil.debug = debug;
	}

	/**
	 * Runs on the UI thread: plugins build their Handlers when they are created.
	 */
	public void initCommonSdk(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack) {
		this.callBack = callBack;
		try {
			// The class needs a public no-argument constructor. A missing class, a failed cast or
			// a throwing constructor all report -1 and leave plugin as it was.
			plugin = (CommonSdkPlugin) Class.forName(PhoneInfoUtil.getPluginName(activity)).newInstance();
		} catch (Exception e) {
			LogUtil.log("no channel plugin: " + e);
			callBack.initOnFinish("初始化失败", -1);
			return;
		}
		// The debug mode is applied before init, so the plugin's init already runs with it.
		plugin.setDebugMode(debug);
		plugin.init(activity, initInfo, callBack);
	}

	public void showLoginView(Activity activity, CommonSdkLoginInfo loginInfo) {
		plugin.login(activity, loginInfo);
	}

	public void showReLogionView(Activity activity, CommonSdkLoginInfo loginInfo) {
		// A plugin whose relogin returns false, as the interface default does, falls back to
		// switchAccount.
		if (!plugin.relogin(activity)) {
			plugin.switchAccount(activity, loginInfo);
		}
	}

	/**
	 * The order is created off the UI thread, since the common server answers synchronously; the
	 * channel's pay runs on the UI thread. "null" means no channel account is logged in.
	 */
	public void showChargeView(final Activity activity, final CommonSdkChargeInfo chargeInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Both failures report -2 and differ only in the message: the literal string
				// "null" means no account, and a real null means the order failed.
				final String orderId = plugin.createOrder(chargeInfo, activity);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if ("null".equals(orderId)) {
							callBack.chargeOnFinish("请先登录", -2);
						} else if (orderId == null) {
							callBack.chargeOnFinish("创建订单失败", -2);
						} else {
							// The id is stored on chargeInfo before pay, because the plugins read
							// it from there.
							chargeInfo.setOrderId(orderId);
							plugin.pay(activity, chargeInfo);
						}
					}
				});
			}
		}).start();
	}

	public void sendExtendData(Activity activity, CommonSdkExtendData extendData) {
		plugin.submitExtendData(activity, extendData);
	}

	public void sendExtendDataRoleCreate(Activity activity, CommonSdkExtendData extendData) {
		plugin.submitExtendData(activity, extendData);
	}

	public void sendExtendDataRoleLevelUpdate(Activity activity, CommonSdkExtendData extendData) {
		plugin.submitExtendData(activity, extendData);
	}

	public boolean hasExitView(Context context) {
		// A context that is not an Activity makes the cast throw ClassCastException.
		return plugin.isExitSupported((Activity) context);
	}

	public void ShowExitView(Activity activity) {
		plugin.exit(activity);
	}

	public String getCurrentUserId(Activity activity) {
		// The id is read from the shared login info, so the activity argument is not used.
		return CommonBackLoginInfo.getInstance().userId;
	}

	/**
	 * Keeps the uid that the game server has confirmed.
	 */
	public void sysUserId(String uid) {
		CommonBackLoginInfo.getInstance().userId = uid;
	}

	public int getPlatformChanleId(Context context) {
		return PhoneInfoUtil.getPlatformChanleId(context);
	}

	public String getKKKChanleId(Context context) {
		return PhoneInfoUtil.getKKKChanleId(context);
	}

	public void controlFlowView(Activity activity, boolean show) {
		plugin.setFloatVisible(activity, show);
	}

	public void onWindowFocusChange() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the YouLong channel gets activity results, through its static handler; other
		// plugins never see them.
		if (plugin instanceof YouLongSdkPlugin) {
			YouLongSdkPlugin.handlePayResult(requestCode, resultCode, data);
		}
	}

	public void onNewIntent(Intent intent) {
	}

	public void onRestart() {
	}

	public void onStart() {
	}

	public void onStop(Activity activity) {
	}

	public void DoRelease(Activity activity) {
		plugin.onDestroy(activity);
	}
}
