/*
 * Handles the end of a YouLong login, choosing what to do from the "state" extra of the result
 * Intent. On "success" it stores the user name and token on the plugin and uses the name as the
 * user id. It then restarts the play-time clock, saves session data for server checks, reports
 * login success for channel "yl" and binds the floating widget. "fail" and "cancel" both report
 * login failure with -1, and a missing or other state does nothing.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.util.CallbackUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.yx19196.callback.ILoginDispatcherCallback;
import com.yx19196.utils.YLGameSDK;

import org.json.JSONObject;

class YlLoginCallback implements ILoginDispatcherCallback {

    final Activity activity;
    final YouLongSdkPlugin loginPlugin;

    YlLoginCallback(YouLongSdkPlugin plugin, Activity act) {
        loginPlugin = plugin;
        activity = act;
    }

    @Override
    public void onFinished(Context context, Intent intent) {
        String state = intent.getStringExtra("state");
        if (!TextUtils.isEmpty(state)) {
            if (state.equals("success")) {
                Log.i("123", "login.onFinished");
                loginPlugin.userName = intent.getStringExtra("userName");
                loginPlugin.token = intent.getStringExtra("token");

                //此方法请传入intent中的userName
                loginPlugin.userId = loginPlugin.userName;
                // the play time of the role reports counts from here
                YouLongSdkPlugin.startTime = System.currentTimeMillis();
                //标务器验证参数
                JSONObject jsonObject = new JSONObject();
                // An exception while building the JSON is dropped, so setSessionData is skipped
                // but login success is still reported below.
                try {
                    jsonObject.put("pid", PhoneInfoUtil.getYouLongPId(activity));
                    jsonObject.put("token", loginPlugin.token);
                    jsonObject.put("channel", "yl");
                    jsonObject.put("game_id", PhoneInfoUtil.getGameId(YouLongSdkPlugin.activity));
                    CommonBackLoginInfo.getInstance().setSessionData(jsonObject);
                } catch (Exception e) {
                }

                // userName is passed as both the id and the name, and the result goes to the
                // plugin's loginCallBack, which init set, not to the static callBack.
                CallbackUtil.loginSuccess(
                        YouLongSdkPlugin.activity,
                        loginPlugin.userName,
                        loginPlugin.userName,
                        "yl",
                        loginPlugin.loginCallBack);


                //绑定悬浮球
                YLGameSDK.bindYxFloat(YouLongSdkPlugin.activity);

            } else if (state.equals("fail")) {
                CallbackUtil.loginFail(activity, loginPlugin.loginCallBack, -1);
            } else if (state.equals("cancel")) {
                CallbackUtil.loginFail(activity, loginPlugin.loginCallBack, -1);
            }
        }
    }
}
