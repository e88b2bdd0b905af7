/*
 * Implements the common SDK plugin for the QMYX channel by calling QMYXSDK and taking its results
 * through small listener classes. Those listeners read this object's activity, callBack and token
 * fields. init must run first, because it stores callBack, which every listener dereferences. Most
 * entry points overwrite activity with their argument, so toasts and callbacks use the most recent
 * one. userId and startTime are static and shared across instances. While userId is empty,
 * createOrder returns "null" and submitExtendData sends nothing.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.ChannelManager;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.CommonSdkPlugin;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.haobangnet.gamesdk.QMYXCallbackListenerNullException;
import com.haobangnet.gamesdk.QMYXLogLevel;
import com.haobangnet.gamesdk.QMYXPaymentInfo;
import com.haobangnet.gamesdk.QMYXSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class QMYXChannel implements CommonSdkPlugin {
	
	// 渠道固定标识
	private final String channelName = "qmyx";
	// 账号userid
	static String userId;

	Activity activity;
	String gameId;
	String secretKey;
	String token; // 登录用到的token
	CommonSdkCallBack callBack; // 回调
	/**
	 * Passed to initSDK; it stays false unless changed before init.
	 */
	boolean debugMode = false;
	
	/**
	 * Epoch milliseconds. ExtendDataTask subtracts it from the current time and divides by 1000 to
	 * report play seconds.
	 */
	static long startTime = 0;
	Handler handler;

	public QMYXChannel() {
		// The no-argument Handler constructor binds to the calling thread's Looper, so this object
		// must be built on a thread that has one.
		handler = new LoginResultHandler(this);
	}
	
	//用于创建订单
	@Override
	public String createOrder(CommonSdkChargeInfo chargeInfo, Activity context) {
		// 最终返回的orderId
		String orderId = null;
		LogUtil.log(userId);
		
		// When not logged in, this returns the four-character string "null". A failed or
		// unparsable order response returns Java null instead.
		if (TextUtils.isEmpty(userId)) {
			orderId = "null";
		} else {
			chargeInfo.setUid(userId);
			// 此处返回的是JSON的String类型
			String orderString = ChannelManager.getInstance(context).createOrder(chargeInfo,
					channelName);
			try {
				// An empty response, a missing order_id or a JSONException all leave orderId as
				// null.
				if (!TextUtils.isEmpty(orderString)) {
					JSONObject jsonObject = new JSONObject(orderString);
					
					// orderId
					if (jsonObject.has("order_id")) {
						orderId = jsonObject.getString("order_id");
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return orderId;
	}

	//用于发起支付 
	@Override
	public void pay(Activity context, CommonSdkChargeInfo chargeInfo) {
		activity = context;

		try {
			QMYXPaymentInfo payInfo = new QMYXPaymentInfo();
			payInfo.setAmount(chargeInfo.getAmount() / 100);
			// A non-numeric server id throws NumberFormatException, which the catch below does not
			// handle.
			payInfo.setServerId(Integer.parseInt(chargeInfo.getServerId()));
			// The description is getAmount()/100 times the rate, followed directly by the product
			// name.
			payInfo.setPayDesc(chargeInfo.getAmount() / 100
					* chargeInfo.getRate() + "" + chargeInfo.getProductName());
			payInfo.setCustomInfo(chargeInfo.getCallBackInfo());
			QMYXSDK.pay(activity, payInfo, new PayCallbackListener(this));
		} catch (QMYXCallbackListenerNullException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
	}

	//用于上报数据 
	@Override
	public void submitExtendData(Activity context, CommonSdkExtendData extendData) {
		if (!TextUtils.isEmpty(userId)) {
			// Each call starts a new thread; nothing is sent while userId is empty.
			new Thread(new ExtendDataTask(this, context, extendData)).start();
		}
	}
	
	//用于完成渠道的初始化 
	@Override
	public void init(Activity context, CommonSdkInitInfo initInfo,
					 CommonSdkCallBack callBack) {
		this.activity = context;
		this.callBack = callBack;

		gameId = PhoneInfoUtil.getQMYXGameId(context);

		// secretKey is stored but not passed to initSDK.
		secretKey = PhoneInfoUtil.getAppkey(context);

		LogUtil.log("game_id = " + gameId);
		try {
			// The result reaches InitCallbackListener, which calls callBack.initOnFinish, so
			// callBack must be set above before this call.
			QMYXSDK.initSDK(activity, debugMode, QMYXLogLevel.DEBUG,
					new InitCallbackListener(this));
		} catch (QMYXCallbackListenerNullException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
	}
	
	@Override
	public boolean isFloatSupported(Activity context) {
		this.activity = context;

		// Always reports unsupported; the only effect is updating activity.
		return false;
	}

	@Override
	public boolean isExitSupported(Activity context) {
		this.activity = context;
		return false;
	}

	// 用于登录渠道
	@Override
	public void login(Activity context, CommonSdkLoginInfo loginInfo) 
	{
		this.activity = context;
		try {
			// On status 1 the path continues through LoginCallbackListener to SessionVerifyTask;
			// status 3 is reported as a failure straight away.
			QMYXSDK.login(activity, new LoginCallbackListener(this));
		} catch (QMYXCallbackListenerNullException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			System.out.print(e.getStackTrace().toString());
		}
	}

	// 用于注销登录
	@Override
	public void logout(Activity context, CommonSdkLoginInfo loginInfo) 
	{
		this.activity = context;
		try {
			// The listener keeps context and loginInfo so that a successful logout can log in
			// again with them.
			QMYXSDK.logout(new LogoutCallbackListener(this, context, loginInfo));
		} catch (QMYXCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	// 用于退出游戏
	@Override
	public boolean exit(Activity context) {
		this.activity = context;
		try {
			QMYXSDK.exitSDK(new ExitCallbackListener(this));
		} catch (QMYXCallbackListenerNullException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			System.out.print(e.getStackTrace().toString());
		}
		// Returns true whatever the SDK reports; the outcome arrives later through
		// ExitCallbackListener.
		return true;
	}
	
	//Activity生命周期方法
	@Override
	public void onResume(Activity context) {

	}
	
	//Activity生命周期方法
	@Override
	public void onWindowFocus(boolean hasFocus) {

	}
	
	//Activity生命周期方法
	@Override
	public void onActivityChanged(Activity context, boolean changed) {
		this.activity = context;
	}
	
	@Override
	public boolean relogin(Activity context) {
		try {
			// Unlike logout, a success here reports ReloginOnFinish instead of logging in again,
			// and activity is not updated.
			QMYXSDK.logout(new ReloginCallbackListener(this));
		} catch (QMYXCallbackListenerNullException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			System.out.print(e.getStackTrace().toString());
		}
		return true;
	}
}
