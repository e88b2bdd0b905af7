/*
 * Sends a new password for a uid on a background thread, then reads the JSON reply on the UI
 * thread. On code 0 it returns the user to the login view with its password field cleared,
 * creating that LoginView once and keeping it in activity.mainPanel. The reply's data.message is
 * shown as a toast.
 */
package cn.draritro.sdk;

import android.content.Context;
import android.os.AsyncTask;

import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.ui.LoginView;
import cn.draritro.sdk.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordTask
  extends AsyncTask<Void, Void, String>
{
  final LoginAcitivity activity;
  private Context context;
  private String newPassword;
  private String uid;
  
  public ResetPasswordTask(LoginAcitivity activity, Context context, String newPassword, String uid)
  {
    this.activity = activity;
    this.context = context;
    this.newPassword = newPassword;
    this.uid = uid;
  }
  
  protected String doReset(Void... params)
  {
    // The raw response string is returned, and null counts as failure in onResetResult.
    return ApiClient.getInstance(this.context).resetPassword(this.uid, this.newPassword);
  }
  
  protected void onResetResult(String result)
  {
    super.onPostExecute(result);
    if (result != null)
    {
      try
      {
        JSONObject json = new JSONObject(result);
        // getInt throws JSONException when "code" is missing or not a number, which leads to the
        // failure toast.
        if (json.getInt("code") == 0)
        {
          // An existing login panel is reused, so only its password field is reset.
          if (this.activity.mainPanel == null) {
            this.activity.mainPanel = new LoginView(this.activity, this.activity);
          }
          this.activity.mainPanel.setPassword("");
          this.activity.pushView(this.activity.mainPanel.view);
        }
        // The message is shown for any code, after navigation on success. A missing data object or
        // message throws, which adds the failure toast.
        String message = json.getJSONObject("data").getString("message");
        ToastUtil.showToast(this.context, message);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        ToastUtil.showToast(this.context, "重置失败！");
      }
    }
    else
    {
      ToastUtil.showToast(this.context, "重置失败！");
    }
  }
  
  protected String doInBackground(Void... params)
  {
    return doReset(params);
  }
  
  protected void onPostExecute(String result)
  {
    onResetResult(result);
  }
}
