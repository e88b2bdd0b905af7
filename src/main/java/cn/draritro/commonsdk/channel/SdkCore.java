package cn.draritro.commonsdk.channel;

import android.app.Activity;

import cn.draritro.commonsdk.api.ChannelManager;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.CommonSdkPlugin;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.CallbackUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.youku.gamesdk.act.YKPlatform;

/**
 * The Youku channel ("yk"). A Youku login counts once the common server has checked its session;
 * the float then offers a switch of account, and the channel has its own exit.
 */
public class SdkCore implements CommonSdkPlugin {
	static long startTime = 0;

	Activity activity;
	CommonSdkCallBack callBack;
	// the Youku uid that the common server confirmed
	String uid;
	final SwitchAccountCallback switchAccountCallback = new SwitchAccountCallback(this);

	/**
	 * Asks the common server whose Youku session this is, behind a loading dialog; the reply goes
	 * to a LoginCheckHandler on the UI thread.
	 */
	void checkLogin(String session) {
		new LoadingDialog(activity, new LoginCheckHandler(this)).check("yk/session",
				"game_id", PhoneInfoUtil.getGameId(activity), "session", session);
	}

	void loginFailed(int code) {
		CallbackUtil.loginFail(activity, callBack, code);
	}

	@Override
	public String createOrder(CommonSdkChargeInfo chargeInfo, Activity context) {
		return ChannelManager.getInstance(context).createOrderId(chargeInfo, uid, "yk");
	}

	@Override
	public void init(Activity context, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack) {
		this.activity = context;
		this.callBack = callBack;
		YKPlatform.init(context, new InitCallback(this, callBack));
	}

	@Override
	public void login(Activity context, CommonSdkLoginInfo loginInfo) {
		this.activity = context;
		startTime = System.currentTimeMillis();
		YKPlatform.login(context, new LoginCallback(this));
	}

	/**
	 * The float's switch of account: the platform logout, then a relogin.
	 */
	@Override
	public void switchAccount(Activity context, CommonSdkLoginInfo loginInfo) {
		this.activity = context;
		switchAccountCallback.callback(context);
	}

	@Override
	public void pay(Activity context, CommonSdkChargeInfo chargeInfo) {
		this.activity = context;
		YKPlatform.pay(context, chargeInfo.getAmount(), chargeInfo.getProductName(),
				chargeInfo.getOrderId(), new PayCallback(this));
	}

	@Override
	public void submitExtendData(Activity context, CommonSdkExtendData extendData) {
		new Thread(new ExtendDataRunnable(this, extendData, context)).start();
	}

	@Override
	public boolean isExitSupported(Activity context) {
		return true;
	}

	@Override
	public boolean exit(Activity context) {
		this.activity = context;
		YKPlatform.exit(context, new ExitCallback(this));
		return true;
	}
}
