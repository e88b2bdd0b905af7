/*
 * Reads the login-check reply, which arrives as the String in message.obj, and ends the login
 * either way. An empty reply, a reply that is not JSON, or a status other than "success" calls
 * sdk.loginFailed(-1). On success the uid is stored on SdkCore, the floating widget is started
 * with the switch-account callback, and login success is reported for channel "yk".
 */
package cn.draritro.commonsdk.channel;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.draritro.commonsdk.util.CallbackUtil;
import cn.draritro.commonsdk.util.LogUtil;

import com.youku.gamesdk.act.YKPlatform;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCheckHandler extends Handler {
    final SdkCore sdk;

    LoginCheckHandler(SdkCore sdkCore) {
        sdk = sdkCore;
    }

    @Override
    public void handleMessage(Message message) {
        String resultChecklogin = (String) message.obj;

        LogUtil.log("check result =" + resultChecklogin);
        if (TextUtils.isEmpty(resultChecklogin)) {
            sdk.loginFailed(-1);
        }else{
            try {
                JSONObject jsonObject = new JSONObject(resultChecklogin);
                // optString returns an empty string when status is missing, so a reply without it
                // counts as a failure.
                String status = jsonObject.optString("status");
                if (!TextUtils.isEmpty(status) && "success".equals(status)) {
                    sdk.uid = String.valueOf(jsonObject.optInt("uid"));
                    if (!TextUtils.isEmpty(sdk.uid)) {

                        YKPlatform.startYKFloat(sdk.activity, sdk.switchAccountCallback);
                        CallbackUtil.loginSuccess(sdk.activity, sdk.uid, "", "yk", sdk.callBack);

                    }else{
                        sdk.loginFailed(-1);
                    }
                }else{
                    sdk.loginFailed(-1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                sdk.loginFailed(-1);
            }

        }
    }
}
