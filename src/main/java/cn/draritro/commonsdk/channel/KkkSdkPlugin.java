/*
 * Adapts SdkCenterManger's account SDK to the plugin contract. init configures the SDK from
 * manifest values and the init info, registers receivers for the user-change broadcast and for
 * package installs, and reports success at once. login and relogin share one LoginCallBack, which
 * stores the session for the game server along with the uid and login time. Orders use the SDK's
 * current uid, and role reports go out on a background thread only after a login. onDestroy
 * unregisters both receivers, so it must follow init.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.ChannelManager;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.CommonSdkPlugin;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.CallbackUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;
import cn.draritro.sdk.InstallReciver;
import cn.draritro.sdk.SdkCenterManger;
import cn.draritro.sdk.api.ExitCallBack;
import cn.draritro.sdk.api.LoginCallBack;
import cn.draritro.sdk.entry.KkkPayInfo;
import cn.draritro.sdk.entry.KkkinitInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The maker's own account SDK ("kkk"), through SdkCenterManger. The game server checks its
 * logins; the account centre's switch of account comes back as a relogin.
 */
public class KkkSdkPlugin implements CommonSdkPlugin {
	/**
	 * Updated by init, login and relogin. onDestroy unregisters the receivers through this field,
	 * so it should still be the activity that init registered them on.
	 */
	Activity activity;
	CommonSdkCallBack callBack;
	// the logged-in account, as the login screen answered it
	String userId;
	long startTime;

	final LoginCallBack loginCallBack = new LoginCallBack() {
		@Override
		public void callback(int code, String uid, String timestamp, String sign, String msg) {
			// Any non-zero code is reported as a failure with -1. This callback then leaves the
			// session data and userId as they were.
			if (code != 0) {
				CallbackUtil.loginFail(activity, callBack, -1);
				return;
			}
			JSONObject sessionData = new JSONObject();
			try {
				sessionData.put("uid", uid);
				sessionData.put("timestamp", timestamp);
				// the login's sign is the token the game server checks
				sessionData.put("token", sign);
				sessionData.put("channel", "kkk");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			CommonBackLoginInfo.getInstance().setSessionData(sessionData);
			userId = uid;
			// the play time of the role reports counts from here
			startTime = System.currentTimeMillis();
			CallbackUtil.loginSuccess(activity, uid, uid, "kkk", callBack);
		}
	};

	final BroadcastReceiver switchReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every broadcast on the user-change action is reported to the game as a relogin with
			// status 0.
			callBack.ReloginOnFinish("切换账号", 0);
		}
	};

	final InstallReciver installReciver = new InstallReciver();

	@Override
	public String createOrder(CommonSdkChargeInfo chargeInfo, Activity context) {
		// Uses the SDK's own current uid rather than userId. When that uid is empty, createOrderId
		// returns "null" and the charge is refused as not logged in.
		return ChannelManager.getInstance(context).createOrderId(chargeInfo, SdkCenterManger.getInstance().getUid(), "kkk");
	}

	@Override
	public void init(Activity context, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack) {
		this.activity = context;
		this.callBack = callBack;
		KkkinitInfo kkkinitInfo = new KkkinitInfo();
		kkkinitInfo.setFromId(PhoneInfoUtil.getKKKChanleId(context));
		kkkinitInfo.setGameId(PhoneInfoUtil.getGameId(context));
		kkkinitInfo.setLandS(initInfo.isLandScape());
		// the float icon starts at the left edge, location pixels down
		kkkinitInfo.setyLocation(initInfo.getLocation());
		SdkCenterManger.getInstance().init(context, kkkinitInfo);
		// RECEIVER_NOT_EXPORTED keeps other apps from delivering this action.
		context.registerReceiver(switchReceiver, new IntentFilter("cn.draritro.change.user"), Context.RECEIVER_NOT_EXPORTED);
		IntentFilter installs = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		// Package-added broadcasts carry a package: URI, so the filter must have this data scheme
		// to match them.
		installs.addDataScheme("package");
		context.registerReceiver(installReciver, installs, Context.RECEIVER_NOT_EXPORTED);
		// Success is reported as soon as registration is done, without any result from
		// SdkCenterManger's init.
		callBack.initOnFinish("初始化成功", 0);
	}

	@Override
	public void login(Activity context, CommonSdkLoginInfo loginInfo) {
		this.activity = context;
		SdkCenterManger.getInstance().showloginView(context, loginCallBack);
	}

	@Override
	public boolean relogin(Activity context) {
		this.activity = context;
		SdkCenterManger.getInstance().showReloginView(context, loginCallBack);
		// Returning true tells CommonSdkManger not to fall back to switchAccount.
		return true;
	}

	/**
	 * The common server's order id goes to the pay as its callback info.
	 */
	@Override
	public void pay(Activity context, CommonSdkChargeInfo chargeInfo) {
		KkkPayInfo payInfo = new KkkPayInfo();
		payInfo.setServerId(chargeInfo.getServerId());
		payInfo.setServerName(chargeInfo.getServerName());
		payInfo.setRoleId(chargeInfo.getRoleId());
		payInfo.setRoleName(chargeInfo.getRoleName());
		payInfo.setCallbackInfo(chargeInfo.getOrderId());
		payInfo.setCallbackURL(chargeInfo.getCallbackURL());
		// The amount is divided by 100, so 600 gives 6.
		payInfo.setAmount(chargeInfo.getAmount() / 100);
		payInfo.setRate(chargeInfo.getRate());
		payInfo.setProducId(chargeInfo.getProductId());
		// Current time in milliseconds, as a decimal string.
		payInfo.setTimesTamp(System.currentTimeMillis() + "");
		payInfo.setClientSecret(PhoneInfoUtil.getAppkey(context));
		SdkCenterManger.getInstance().showChargeView(context, payInfo);
	}

	@Override
	public void submitExtendData(Activity context, CommonSdkExtendData extendData) {
		// Role reports are skipped until a login has set userId; the runnable gets the login's
		// startTime for the play time.
		if (!TextUtils.isEmpty(userId)) {
			new Thread(new SubmitExtendDataRunnable(context, extendData, userId, startTime, "kkk")).start();
		}
	}

	@Override
	public boolean isExitSupported(Activity context) {
		return true;
	}

	@Override
	public boolean exit(Activity context) {
		// The exit view's message and code are passed unchanged to the game's exitViewOnFinish.
		SdkCenterManger.getInstance().showExitView(context, new ExitCallBack() {
			@Override
			public void onFinish(String msg, int code) {
				callBack.exitViewOnFinish(msg, code);
			}
		});
		return true;
	}

	@Override
	public void setFloatVisible(Activity context, boolean visible) {
		SdkCenterManger.getInstance().controlFlowView(context, visible);
	}

	@Override
	public void setDebugMode(boolean mode) {
		SdkCenterManger.getInstance().setDebuggable(mode);
	}

	@Override
	public void onDestroy(Activity context) {
		// Unregisters through the stored activity but releases the SDK with the given context.
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so
		// init must have run.
		activity.unregisterReceiver(switchReceiver);
		activity.unregisterReceiver(installReciver);
		SdkCenterManger.getInstance().DoRelease(context);
	}
}
