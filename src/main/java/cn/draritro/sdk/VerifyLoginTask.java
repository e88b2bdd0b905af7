/*
 * Checks a verification code for a phone number and user name on a background thread, together
 * with the secret from the activity's verifyInfo. The reply's data.message is shown as a toast,
 * and on code 0 the next step depends on type.
 */
package cn.draritro.sdk;

import android.content.Context;
import android.os.AsyncTask;

import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyLoginTask
  extends AsyncTask<Void, Void, String>
{
  final LoginAcitivity activity;
  private String phone;
  private Context context;
  private String code;
  private String userName;
  private String type;
  
  public VerifyLoginTask(LoginAcitivity activity, Context context, String phone, String userName, String code, String type)
  {
    this.activity = activity;
    this.phone = phone;
    this.userName = userName;
    this.code = code;
    this.context = context;
    this.type = type;
  }
  
  protected String doVerify(Void... params)
  {
    // Reads verifyInfo at call time, so FetchDataTask must already have stored a parsed reply.
    return ApiClient.getInstance(this.context).checkCode(this.phone, this.userName, this.type, this.code, this.activity.verifyInfo.getSecret());
  }
  
  protected void onVerifyResult(String result)
  {
    super.onPostExecute(result);
    // A null result produces no toast at all, unlike ResetPasswordTask.
    if (result != null)
    {
      try
      {
        JSONObject json = new JSONObject(result);
        // The toast comes before the code check, so the message appears for success and failure
        // alike.
        ToastUtil.showToast(this.activity, json.getJSONObject("data").getString("message"));
        if (json.getInt("code") == 0)
        {
          // type "0" logs in directly, otherwise the verified number is stored on the session
          if (this.type.equals("0"))
          {
            // Type "0", the same type FetchDataTask requests with, passes the reply's data object
            // to showResetPassword.
            this.activity.showResetPassword(json.getJSONObject("data"));
          }
          else
          {
            // Any other type records the verified phone on the shared session before goBack.
            KkkService.session.mobile = this.phone;
            this.activity.goBack();
          }
        }
      }
      catch (JSONException e)
      {
        // A missing code, data object or message ends here.
        ToastUtil.showToast(this.activity, "验证失败");
        e.printStackTrace();
      }
    }
  }
  
  protected String doInBackground(Void... params)
  {
    return doVerify(params);
  }
  
  protected void onPostExecute(String result)
  {
    onVerifyResult(result);
  }
}
