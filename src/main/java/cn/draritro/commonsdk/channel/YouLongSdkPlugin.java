/*
 * Adapts the YouLong SDK to the CommonSdkPlugin interface. init saves the activity statically and
 * keeps the caller's callback, and login copies that callback into the static callBack. Login and
 * registration results arrive in YlLoginCallback and YlRegisterCallback, which fill in token,
 * userName and userId. createOrder, pay and submitExtendData all rely on that userId.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.ChannelManager;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.CommonSdkPlugin;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

import com.yx19196.bean.OrderInfoVo;
import com.yx19196.callback.IExitDispatcherCallback;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.pay.ClosePaymentCallBack;
import com.yx19196.pay.PayCallBackhandler;
import com.yx19196.utils.YLGameSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class YouLongSdkPlugin implements CommonSdkPlugin {


    /**
     * The login and register callbacks set this to the login time, and submitExtendData hands it
     * to the report thread.
     */
    static long startTime = 0;
    /**
     * Static, so every instance and the callbacks share it; it stays null until init runs, and
     * handlePayResult and the login callbacks read it.
     */
    static Activity activity;
    static CommonSdkCallBack callBack;
    CommonSdkCallBack loginCallBack;


    String token;
    String userName;
    String userId;

    private IPaymentCallback paymentCallback;
    private ClosePaymentCallBack closePaymentCallback;


    public YouLongSdkPlugin() {
        paymentCallback = new YlPaymentCallback(this);
        closePaymentCallback = new YlClosePaymentCallback(this);
    }


    /**
     * Static entry point for payment activity results, which it passes to the payment handler
     * together with the activity saved by init.
     */
    public static void handlePayResult(int requestCode, int resultCode, Intent intent) {
        PayCallBackhandler.PayResult(requestCode, resultCode, intent, activity);
    }

    @Override
    public String createOrder(CommonSdkChargeInfo chargeInfo, Activity activity) {
        String result = null;
        // Without a logged-in user this returns the literal text "null", not a null reference.
        if(TextUtils.isEmpty(userId)){
            return "null";
        }
        chargeInfo.setUid(userId);
        String orderString = ChannelManager.getInstance(activity).createOrder(chargeInfo, "yl");
        // Returns null when the reply is empty, is not JSON or has no order_id; for example, a
        // reply of {"order_id":"A1"} gives "A1".
        if (!TextUtils.isEmpty(orderString)) {
            try {
                JSONObject jsonObject = new JSONObject(orderString);
                if (jsonObject.has("order_id")) {
                    result = jsonObject.getString("order_id");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    @Override
    public void init(Activity activity, CommonSdkInitInfo info, final CommonSdkCallBack callBack) {
        YouLongSdkPlugin.activity = activity;
        this.loginCallBack = callBack;
        YLGameSDK.initYLsdk(activity);

        callBack.initOnFinish("初始化成功", 0);
    }


    @Override
    public void login(Activity activity, CommonSdkLoginInfo loginInfo) {

        // The init callback is copied into the static field only here, so callBack stays null
        // until the first login.
        YouLongSdkPlugin.callBack = loginCallBack;

        YlLoginCallback loginCallback = new YlLoginCallback(this, activity);
        YlRegisterCallback registerCallback = new YlRegisterCallback(this, activity);
        YlAccountSwitchCallback accountSwitchCallback = new YlAccountSwitchCallback(this);
        YLGameSDK.login(activity, loginCallback, registerCallback, accountSwitchCallback);


    }

    @Override
    public boolean logout(Activity activity) {
        YLGameSDK.logout(activity);
        return true;
    }

    @Override
    public void pay(Activity activity, CommonSdkChargeInfo chargeInfo) {

        OrderInfoVo orderInfoVo = new OrderInfoVo();
        // The amount is divided by 100 and sent as text; if getAmount returns an integer type, 650
        // becomes "6", because integer division drops the remainder.
        orderInfoVo.setAmount((chargeInfo.getAmount() / 100) + "");
        // The user name field gets userId, which the login callbacks set equal to the YouLong user
        // name.
        orderInfoVo.setUserName(userId);
        orderInfoVo.setServerNum(chargeInfo.getServerId());
        orderInfoVo.setPlayerName(chargeInfo.getRoleName());
        orderInfoVo.setExtra(chargeInfo.getCallBackInfo());
        orderInfoVo.setOrder(chargeInfo.getOrderId());
        orderInfoVo.setProductName(chargeInfo.getProductName());

        YLGameSDK.performPay(activity, orderInfoVo,
                paymentCallback, closePaymentCallback);
    }

    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {
        // Nothing is sent before a login sets userId, and the report runs on a new thread so the
        // caller does not wait.
        if(!TextUtils.isEmpty(userId)){
            new Thread(new SubmitExtendDataRunnable(activity, extendData, userId, startTime, "yl")).start();
        }

    }

    @Override
    public boolean isExitSupported(Activity activity) {
        return false;
    }

    @Override
    public boolean exit(Activity activity) {
        IExitDispatcherCallback exitCallback = new YlExitCallback(this);

        YLGameSDK.exit(activity, exitCallback);

        return true;
    }

    @Override
    public boolean isSwitchSupported(Activity activity) {
        return false;
    }

    @Override
    public void switchAccount(Activity activity, CommonSdkLoginInfo loginInfo) {
        login(activity,loginInfo);
    }

    @Override
    public void setFloatVisible(Activity activity, boolean visible) {

    }

    @Override
    public void setDebugMode(boolean mode) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }
}
