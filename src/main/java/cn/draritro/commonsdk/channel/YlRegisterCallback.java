/*
 * Handles the end of a YouLong registration the same way as a successful login. On "success" it
 * records the user name and token, uses the name as the user id, restarts the play-time clock and
 * saves session data. It then reports login success for channel "yl" and binds the floating
 * widget. A "fail" state is only logged and the game callback is not told, while other or missing
 * states do nothing.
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

import com.yx19196.callback.IRegisterDispatcherCallback;
import com.yx19196.utils.YLGameSDK;

import org.json.JSONObject;

class YlRegisterCallback implements IRegisterDispatcherCallback {

    final Activity activity;
    final YouLongSdkPlugin loginPlugin;

    YlRegisterCallback(YouLongSdkPlugin plugin, Activity act) {
        loginPlugin = plugin;
        activity = act;
    }

    @Override
    public void onFinished(Context context, Intent intent) {
        String state = intent.getStringExtra("state");
        if (!TextUtils.isEmpty(state)) {
            if (state.equals("success")) {
                loginPlugin.userName = intent.getStringExtra("userName");
                loginPlugin.token = intent.getStringExtra("token");

                Log.i("123", "IRegisterDispatcherCallback.onFinished SUCCESS");
                //此方法请传入intent中的userName
                loginPlugin.userId = loginPlugin.userName;
                // the play time of the role reports counts from here
                YouLongSdkPlugin.startTime = System.currentTimeMillis();
                //标务器验证参数
                JSONObject jsonObject = new JSONObject();
                // If building the JSON throws, the exception is dropped and setSessionData is
                // skipped, but success is still reported below.
                try {
                    jsonObject.put("pid", PhoneInfoUtil.getYouLongPId(activity));
                    jsonObject.put("token", loginPlugin.token);
                    jsonObject.put("channel", "yl");
                    jsonObject.put("game_id", PhoneInfoUtil.getGameId(YouLongSdkPlugin.activity));
                    CommonBackLoginInfo.getInstance().setSessionData(jsonObject);
                } catch (Exception e) {
                }

                // A registration counts as a login here: loginSuccess gets userName as both id and
                // name, through the plugin's loginCallBack.
                CallbackUtil.loginSuccess(
                        YouLongSdkPlugin.activity,
                        loginPlugin.userName,
                        loginPlugin.userName,
                        "yl",
                        loginPlugin.loginCallBack);
                //绑定悬浮球
                YLGameSDK.bindYxFloat(YouLongSdkPlugin.activity);

            } else if (state.equals("fail")) {
                Log.i("123", "IRegisterDispatcherCallback.onFinished FAIL");


            }
        }
    }
}
