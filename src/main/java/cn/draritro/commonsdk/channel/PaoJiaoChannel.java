/*
 * Adapts PaoJiao's PJApi to the plugin contract. init only stores the activity and callback and
 * reports success. login and switchAccount both open PJApi's login with a listener, and pay hands
 * over the common server's order id. playerID is static, so all instances share it, and it gates
 * both orders and role reports.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.ChannelManager;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.CommonSdkPlugin;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

import com.paojiao.sdk.PJApi;

/**
 * The PaoJiao channel ("pj"). The game server checks its logins; it has no exit view of its own.
 */
public class PaoJiaoChannel implements CommonSdkPlugin {
	// UID of the logged-in PaoJiao account
	static String playerID;

	Activity activity;
	CommonSdkCallBack callBack;
	String nickName;

	@Override
	public String createOrder(CommonSdkChargeInfo chargeInfo, Activity context) {
		// An empty or unset playerID makes createOrderId return "null", which the manager reports
		// as not logged in.
		return ChannelManager.getInstance(context).createOrderId(chargeInfo, playerID, "pj");
	}

	@Override
	public void init(Activity context, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack) {
		this.activity = context;
		this.callBack = callBack;
		callBack.initOnFinish("初始化成功", 0);
	}

	@Override
	public void login(Activity context, CommonSdkLoginInfo loginInfo) {
		this.activity = context;
		PJApi.login(context, new PaoJiaoLoginListener(this, context));
	}

	/**
	 * Switching runs login again.
	 */
	@Override
	public void switchAccount(Activity context, CommonSdkLoginInfo loginInfo) {
		login(context, loginInfo);
	}

	@Override
	public void pay(Activity context, CommonSdkChargeInfo chargeInfo) {
		this.activity = context;
		// Divided by 100 as a float, so 650 gives 6.5.
		PJApi.pay(context, chargeInfo.getAmount() / 100f, chargeInfo.getProductName(),
				chargeInfo.getOrderId(), new PaoJiaoPayListener(this, context));
	}

	@Override
	public void submitExtendData(Activity context, CommonSdkExtendData extendData) {
		if (!TextUtils.isEmpty(playerID)) {
			new PlayerInfoReporter(this, context, extendData).report();
		}
	}

	@Override
	public boolean isExitSupported(Activity context) {
		return false;
	}

	@Override
	public boolean exit(Activity context) {
		return false;
	}
}
