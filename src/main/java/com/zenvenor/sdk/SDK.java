/*
 * Bridges a game layer reached through AFSDK to the CommonSdkManger channel SDK. globalInit and
 * androidOnCreate hand AFSDK string keys paired with the names of this class's static methods, and
 * androidOnCreate then sets mContext and runs doInit, which assigns manager and starts the SDK.
 * Game-facing methods read role, server and pay values from AFSDK's key-value store, wrap them in
 * SDK entry objects and pass them on, while lifecycle hooks forward straight to the SDK. Login
 * spans several static fields: a request made before init finishes is replayed from initOnFinish,
 * login payloads go through check_login, and a CHECK_TOKEN server reply can decide success.
 * Results reach the game as numbered AFSDK messages.
 */
package com.zenvenor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;

import com.zenvenor.library.AFSDK;
import com.zenvenor.library.HttpUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.bugly.crashreport.CrashReport;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SDK {
    /**
     * Message codes understood only by the handler below; they are unrelated to the numbered codes
     * sent through AFSDK.
     */
    public final static int LOGIN = 1000;
    public final static int SWITCH_ACCOUNT = 1001;
    public final static int SYNC_UID = 1002;

    /**
     * Assigned only in doInit, so SDK_OnRoleCreate, SDK_QuitDialog, SDK_SwitchAccount and
     * check_login's user id fallback need androidOnCreate to have run first.
     */
    private static CommonSdkManger manager;
    /**
     * Bound to the main looper, so login, account switch and uid sync run on the main thread
     * whichever thread posts the message.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case LOGIN:
                SDK_Login();
                break;
            case SWITCH_ACCOUNT:
                SDK_SwitchAccount();
                break;
            case SYNC_UID:
                // mUid is read when the message is handled, so it holds whatever check_login
                // stored last.
                CommonSdkManger.getInstance().sysUserId(mUid);
                break;
                
            default:
                break;
            }
        }
    };

    private static Context mContext = null;
    /**
     * Set by an init callback with status 0 or 1.
     */
    private static boolean mInitialed = false;
    /**
     * Set when SDK_Login is called before init is done; initOnFinish checks it to replay the
     * login.
     */
    private static boolean mLoginAfterInit = false;
    /**
     * True after init status 0, which sends SDK_Login to the SDK's login view; false after status
     * 1, which sends it to check_login with mLoginParamData instead.
     */
    private static boolean mLoginFlag = false;
    private static String mLoginParamData;
    /**
     * The nested data object from a login payload whose hasCheck is true; check_token and
     * SDK_CheckSession send it, and it stays null until such a payload arrives.
     */
    private static String mCheckLoginData;
    
    private static int mChannleId;
    /**
     * Together with mChannleId this forms Game_Sdk_Uid, for example channel 12 and uid abc give
     * 12_abc.
     */
    private static String mUid;
    
    public static void SDK_ChargeCoin() {
        String cpid = AFSDK.getInstance().getValue("Game_Charge_Cpid");
        // Integer.parseInt throws NumberFormatException on text that is not a whole number, so the
        // charge view is then never shown.
        int money = Integer.parseInt(AFSDK.getInstance().getValue("Game_Charge_Money"));
        float scale = Float.parseFloat(AFSDK.getInstance().getValue("Rate"));
        String moneyExchangeName = AFSDK.getInstance().getValue("Game_Money_Name");
        CommonSdkChargeInfo info = new CommonSdkChargeInfo();
        info.setAmount(money);
        info.setServerId(AFSDK.getInstance().getValue("Game_Server_Id"));
        info.setRoleId(AFSDK.getInstance().getValue("Game_Used_Uid"));
        info.setRoleName(AFSDK.getInstance().getValue("Game_Role_Name"));
        // The SDK takes an integer rate equal to the inverse of the configured Rate, truncated:
        // Rate 0.5 gives 2, Rate 0.3 gives 3.33 and so 3, and Rate 0 gives Infinity, which the int
        // cast turns into Integer.MAX_VALUE.
        info.setRate((int) (1 / scale));
        info.setProductName(moneyExchangeName);
        info.setServerName(AFSDK.getInstance().getValue("Game_Server_Name"));
        info.setCallBackInfo(cpid);
        info.setProductId(getGoodId(money));
        info.setCallbackURL(AFSDK.getInstance().getValue("Pay_Callback_Url"));
        info.setLastMoney(AFSDK.getInstance().getValue("Game_Role_Money"));
        info.setRoleLevel(AFSDK.getInstance().getValue("Game_Role_Level"));
        String Sociaty = AFSDK.getInstance().getValue("Game_Role_Guild_Name");
        // An empty guild name, or one equal to the escaped literal, is sent as none.
        if (TextUtils.isEmpty(Sociaty) || Sociaty.equals("\u65e0")) {
            Sociaty = "none";
        }
        info.setSociaty(Sociaty);
        info.setVipLevel(AFSDK.getInstance().getValue("Game_Role_Vip_Level"));
        CommonSdkManger.getInstance().showChargeView((Activity) mContext, info);
    }

    /**
     * Sends the same CHECK_TOKEN request as check_token but only reports the outcome: 1006 for a
     * reply with valid equal to true, and 1007 for any other value or a failed request. A reply
     * without a valid field is only logged. It leaves Game_Sdk_Uid untouched.
     */
    public static void SDK_CheckSession() {
        String post_url = AFSDK.getInstance().getValue("Client_Url");
        RequestParams requestParams = new RequestParams();
        requestParams.put("operation", "CHECK_TOKEN");
        requestParams.put("data", mCheckLoginData);
        HttpUtil.get(post_url, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d("Unity", "!!! onFailure response = " + errorResponse);
                AFSDK.getInstance().sendEmptyMessage(1007);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("Unity", "!!! onSuccess response = " + response);
                try {
                    if(response.getString("valid").equals("true")) {
                        AFSDK.getInstance().sendEmptyMessage(1006);
                    } else {
                        AFSDK.getInstance().sendEmptyMessage(1007);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void SDK_EnterUserCenter() {
    }

    /**
     * Picks a login path from init state. If init has finished, status 0 leads to the SDK's login
     * view and status 1 replays the stored init payload through check_login.
     */
    public static void SDK_Login() {
        Log.d("Unity", "!!! SDK_Login mInitialed = " + mInitialed + ", mLoginFlag = " + mLoginFlag);
        if (mInitialed) {
            if (mLoginFlag) {
                CommonSdkManger.getInstance().showLoginView((Activity) mContext, null);
            } else {
                check_login(mLoginParamData);
            }
        } else {
            // login is retried once the SDK reports a finished init
            mLoginAfterInit = true;
        }
    }

    /**
     * Reports the current role with its live level, VIP level and money, all read from AFSDK at
     * call time.
     */
    public static void SDK_OnEnterGame() {
        CommonSdkExtendData extendData = new CommonSdkExtendData();
        extendData.setRoleId(AFSDK.getInstance().getValue("Game_Used_Uid"));
        extendData.setRoleName(AFSDK.getInstance().getValue("Game_Role_Name"));
        extendData.setRoleLevel(AFSDK.getInstance().getValue("Game_Role_Level"));
        extendData.setServceId(AFSDK.getInstance().getValue("Game_Server_Id"));
        extendData.setServceName(AFSDK.getInstance().getValue("Game_Server_Name"));
        extendData.setVipLevel(AFSDK.getInstance().getValue("Game_Role_Vip_Level"));
        extendData.setUserMoney(AFSDK.getInstance().getValue("Game_Role_Money"));
        CommonSdkManger.getInstance().sendExtendData((Activity) mContext, extendData);
    }

    public static void SDK_OnRoleCreate() {
        CommonSdkExtendData extendData = new CommonSdkExtendData();
        extendData.setRoleId(AFSDK.getInstance().getValue("Game_Used_Uid"));
        extendData.setRoleName(AFSDK.getInstance().getValue("Game_Role_Name"));
        // A new role is reported with fixed starting values of level 1, VIP 0 and money 0 rather
        // than values read from AFSDK.
        extendData.setRoleLevel("1");
        extendData.setServceId(AFSDK.getInstance().getValue("Game_Server_Id"));
        extendData.setServceName(AFSDK.getInstance().getValue("Game_Server_Name"));
        extendData.setVipLevel("0");
        extendData.setUserMoney("0");
        manager.sendExtendDataRoleCreate((Activity) mContext, extendData);
    }

    public static void SDK_OnRoleLevelUp() {
        CommonSdkExtendData extendData = new CommonSdkExtendData();
        extendData.setRoleId(AFSDK.getInstance().getValue("Game_Used_Uid"));
        extendData.setRoleName(AFSDK.getInstance().getValue("Game_Role_Name"));
        extendData.setRoleLevel(AFSDK.getInstance().getValue("Game_Role_Level")); 
        extendData.setServceId(AFSDK.getInstance().getValue("Game_Server_Id"));
        extendData.setServceName(AFSDK.getInstance().getValue("Game_Server_Name"));
        extendData.setVipLevel(AFSDK.getInstance().getValue("Game_Role_Vip_Level"));
        extendData.setUserMoney(AFSDK.getInstance().getValue("Game_Role_Money"));
        CommonSdkManger.getInstance().sendExtendDataRoleLevelUpdate((Activity) mContext, extendData);
    }

    public static void SDK_QuitDialog() {
        // Uses the SDK's own exit view when it has one; otherwise AFSDK's default quit dialog is
        // shown.
        boolean hasExitView = manager.hasExitView(mContext);
        if (hasExitView) {
            manager.ShowExitView((Activity) mContext);
        } else {
            AFSDK.getInstance().doCallDefaultQuitDialog();
        }
    }

    public static void SDK_SwitchAccount() {
        manager.showReLogionView((Activity) mContext, null);
    }

    public static void androidGetFocus() {
        CommonSdkManger.getInstance().onWindowFocusChange();
    }

    public static void androidLostFocus() {
        CommonSdkManger.getInstance().onWindowFocusChange();
    }

    public static void androidOnActivityResult(int requestCode, int resultCode, Intent data) {
        CommonSdkManger.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Must run before any other method here that uses mContext or manager, since it stores the
     * context and then calls doInit.
     */
    public static void androidOnCreate() {
        Log.d("Unity", "!!! androidOnCreate");
        mContext = AFSDK.getInstance().getContext();
        AFSDK.getInstance().registerFunction("Fun_Android_On_Resume", "androidOnResume");
        AFSDK.getInstance().registerFunction("Fun_Android_On_Start", "androidOnStart");
        AFSDK.getInstance().registerFunction("Fun_Android_On_Pause", "androidOnPause");
        AFSDK.getInstance().registerFunction("Fun_Android_On_Stop", "androidOnStop");
        AFSDK.getInstance().registerFunction("Fun_Android_On_Restart", "androidOnRestart");
        AFSDK.getInstance().registerFunction("Fun_Android_On_Destroy", "androidOnDestroy");
        AFSDK.getInstance().registerFunction("Fun_Android_On_New_Intent", "androidOnNewIntent");
        AFSDK.getInstance().registerFunction("Fun_Android_On_Activity_Result", "androidOnActivityResult");
        AFSDK.getInstance().registerFunction("Fun_Android_Get_Focus", "androidGetFocus");
        AFSDK.getInstance().registerFunction("Fun_Android_Lost_Focus", "androidLostFocus");
        doInit();
    }

    public static void androidOnDestroy() {
        CommonSdkManger.getInstance().DoRelease((Activity) mContext);
    }

    public static void androidOnNewIntent(Intent intent) {
        CommonSdkManger.getInstance().onNewIntent(intent);
    }

    /**
     * Pause and resume toggle the SDK's floating view off and on for the same Activity.
     */
    public static void androidOnPause() {
        CommonSdkManger.getInstance().controlFlowView((Activity) mContext, false);
    }

    public static void androidOnRestart() {
        CommonSdkManger.getInstance().onRestart();
    }

    public static void androidOnResume() {
        CommonSdkManger.getInstance().controlFlowView((Activity) mContext, true);
    }

    public static void androidOnStart() {
        CommonSdkManger.getInstance().onStart();
    }

    public static void androidOnStop() {
        CommonSdkManger.getInstance().onStop((Activity) mContext);
    }

    /**
     * Parses a login payload from the SDK. Missing platformChanleId, userId or hasCheck throws
     * JSONException, which is caught and printed, so no message is sent at all. An empty userId
     * falls back to the manager's current user id. With hasCheck true the result waits on the
     * CHECK_TOKEN reply; otherwise a uid leads to Game_Sdk_Uid and message 1002, and no uid posts
     * an account switch.
     */
    private static void check_login(String paramObject) {
        try {
            JSONObject data = new JSONObject(paramObject);
            mChannleId = data.getInt("platformChanleId");
            mUid = TextUtils.isEmpty(data.getString("userId")) ? manager.getCurrentUserId((Activity) mContext) : data.getString("userId");
            boolean hasCheck = data.getBoolean("hasCheck");
            if(hasCheck){
                // Kept in a field so a later SDK_CheckSession can send the same data again.
                mCheckLoginData = data.getJSONObject("data").toString();
                check_token();
            }else{
                if(!TextUtils.isEmpty(mUid)){
                    AFSDK.getInstance().setValue("Game_Sdk_Uid", String.valueOf(mChannleId) + "_" + mUid);            
                    AFSDK.getInstance().sendEmptyMessage(1002);
                }else{
                    // Posted through the handler so the re-login view opens on the main thread
                    // even when this runs inside an HTTP callback.
                    handler.sendEmptyMessage(SWITCH_ACCOUNT);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends mCheckLoginData to the Client_Url server with operation CHECK_TOKEN. A failed request
     * sends 1003.
     */
    private static void check_token() {
        String post_url = AFSDK.getInstance().getValue("Client_Url");
        RequestParams requestParams = new RequestParams();
        requestParams.put("operation", "CHECK_TOKEN");
        requestParams.put("data", mCheckLoginData);
        HttpUtil.get(post_url, requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d("Unity", "!!! onFailure response = " + errorResponse);
                AFSDK.getInstance().sendEmptyMessage(1003);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("Unity", "!!! onSuccess response = " + response);
                try {
                    // A reply whose valid field is not "true" sends 1003, as a request failure
                    // does. A missing field is only logged.
                    if(response.getString("valid").equals("true")) {
                        AFSDK.getInstance().setValue("Game_Sdk_Uid", String.valueOf(mChannleId) + "_" + mUid);            
                        AFSDK.getInstance().sendEmptyMessage(1002);
                        
                        // Runs after the uid values are stored, so the SDK receives the same mUid
                        // that went into Game_Sdk_Uid.
                        handler.sendEmptyMessage(SYNC_UID);
                    } else {
                        AFSDK.getInstance().sendEmptyMessage(1003);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs crash reporting and channel setup before the SDK starts, then builds landscape init
     * info with the same inverse-rate rule as SDK_ChargeCoin. Debug is off both in the init info
     * and on the manager. The callback passed here routes every later SDK result back into this
     * class.
     */
    private static void doInit() {
        boolean debugMode = false;
        initBugly();
        setupChannelId();
        CommonSdkInitInfo initInfo = new CommonSdkInitInfo();
        initInfo.setLandScape(true);
        initInfo.setLocation(1);
        float scale = Float.parseFloat(AFSDK.getInstance().getValue("Rate"));
        initInfo.setRate((int) (1 / scale));
        String productName = AFSDK.getInstance().getValue("Game_Money_Name");
        initInfo.setProductName(productName);
        initInfo.setDebug(debugMode);
        manager = CommonSdkManger.getInstance();
        manager.setDebug(debugMode);
        manager.initCommonSdk((Activity) mContext, initInfo, new CommonSdkCallBack() {
            @Override
            public void ReloginOnFinish(String paramObject, int statusCode) {
                Log.d("Unity", "!!! ReloginOnFinish statusCode = " + statusCode);
                AFSDK.getInstance().sendEmptyMessage(1008);
                
                switch (statusCode) {
                case 0:
                    handler.sendEmptyMessage(LOGIN);
                    break;
                case 3:
                    handler.sendEmptyMessage(LOGIN);                    
                    break;
                case 4:
                    check_login(paramObject);
                    break;

                default:
                    break;
                }
            }

            @Override
            public void chargeOnFinish(String paramObject, int statusCode) {
                Log.d("Unity", "!!! chargeOnFinish paramObject = " + paramObject + ", statusCode = " + statusCode);
                // The SDK's payload text is shown to the user unchanged, whatever the status.
                AFSDK.getInstance().ToastMessage(paramObject);
            }

            @Override
            public void exitViewOnFinish(String paramObject, int statusCode) {
                Log.d("Unity", "!!! exitViewOnFinish paramObject = " + paramObject + ", statusCode = " + statusCode);
                // Only status 0 closes the Activity; any other status leaves the game running.
                if (statusCode == 0) {
                    ((Activity) mContext).finish();
                }
            }

            @Override
            public void getAdultOnFinish(String paramObject, int statusCode) {
                Log.d("Unity", "!!! getAdultOnFinish paramObject = " + paramObject + ", statusCode = " + statusCode);
            }

            @Override
            public void initOnFinish(String paramObject, int statusCode) {
               Log.d("Unity", "!!! initOnFinish paramObject = " + paramObject + ", statusCode = " + statusCode);
               // Statuses 0 and 1 mark init done and replay a login that was deferred. Status 1
               // also stores the data for check_login.
               if (statusCode == 0) {
                    mLoginFlag = true;
                    mInitialed = true;
                    if (mLoginAfterInit) {
                        SDK_Login();
                    }
                } else if (statusCode == 1) {
                    mLoginFlag = false;
                    mLoginParamData = paramObject;
                    mInitialed = true;
                    if (mLoginAfterInit) {
                        SDK_Login();
                    }
                } else {
                    // Any status other than 0 or 1 leaves mInitialed false, so a later SDK_Login
                    // call only sets mLoginAfterInit again.
                    AFSDK.getInstance().ToastMessage("初始化失败，请检查网络");
                }
            }

            @Override
            public void loginOnFinish(String paramObject, int statusCode) {
                Log.d("Unity", "!!! loginOnFinish statusCode = " + statusCode);
                // Statuses 0 and 1 both go through check_login; other statuses are only logged.
                switch (statusCode) {
                case 0:
                case 1:
                    check_login(paramObject);
                    break;

                default:
                    break;
                }
            }

            @Override
            public void logoutOnFinish(String paramObject, int statusCode) {
                Log.d("Unity", "!!! logoutOnFinish paramObject = " + paramObject + ", statusCode = " + statusCode);
                // Only logout status 1 is passed on to the game as message 1008.
                if (statusCode == 1) {
                    AFSDK.getInstance().sendEmptyMessage(1008);
                }
            }
        });
    }

    // every amount maps to the same product id
    private static String getGoodId(int money) {
        return "1";
    }

    /**
     * Registers the game-facing calls under their Fun_ keys; the lifecycle keys are registered
     * separately in androidOnCreate.
     */
    public static void globalInit() {
        Log.d("Unity", "!!! globalInit");
        AFSDK.getInstance().registerFunction("Fun_Login", "SDK_Login");
        AFSDK.getInstance().registerFunction("Fun_CheckSession", "SDK_CheckSession");
        AFSDK.getInstance().registerFunction("Fun_SwitchAccount", "SDK_SwitchAccount");
        AFSDK.getInstance().registerFunction("Fun_QuitDialog", "SDK_QuitDialog");
        AFSDK.getInstance().registerFunction("Fun_EnterUserCenter", "SDK_EnterUserCenter");
        AFSDK.getInstance().registerFunction("Fun_Charge", "SDK_ChargeCoin");
        AFSDK.getInstance().registerFunction("Fun_OnRoleCreate", "SDK_OnRoleCreate");
        AFSDK.getInstance().registerFunction("Fun_OnEnterGame", "SDK_OnEnterGame");
        AFSDK.getInstance().registerFunction("Fun_OnRoleLevelUp", "SDK_OnRoleLevelUp");
    }

    private static void initBugly() {
        CrashReport.initCrashReport(mContext, "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Stores the platform channel id alone under SDK_LOGIN_EXTRA and joined with getKKKChanleId
     * under From_Id, for example platform 5 and KKK value a1 give 5_a1. It runs before
     * initCommonSdk inside doInit.
     */
    private static void setupChannelId() {
        String channelId = String.valueOf(CommonSdkManger.getInstance().getPlatformChanleId(mContext));

        String KKKChannleId = CommonSdkManger.getInstance().getKKKChanleId(mContext);
        AFSDK.getInstance().setValue("SDK_LOGIN_EXTRA", channelId);
        AFSDK.getInstance().setValue("From_Id", channelId + "_" + KKKChannleId);
    }
}
