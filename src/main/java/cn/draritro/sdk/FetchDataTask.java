/*
 * Requests a verification code for a phone number and user name behind a cancelable progress
 * dialog. onPreExecute shows the dialog before the background request runs. The reply is parsed
 * into the activity's shared verifyInfo, whose secret VerifyLoginTask later sends. A code of 0
 * starts the activity's countdown.
 */
package cn.draritro.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.entry.ApiResponse;
import cn.draritro.sdk.ui2.DialogHelper;
import cn.draritro.sdk.util.StringUtils;
import cn.draritro.sdk.util.ToastUtil;

class FetchDataTask
  extends AsyncTask<Void, Void, String>
{
  private Dialog dialog;
  final LoginAcitivity activity;
  private String phone;
  private String userName;
  private Context context;
  
  public FetchDataTask(LoginAcitivity activity, Context context, String phone, String userName)
  {
    this.activity = activity;
    this.phone = phone;
    this.userName = userName;
    this.context = context;
  }
  
  /**
   * Returning null here leads onFetchResult to show the failure toast.
   */
  protected String fetchInBackground(Void... params)
  {
    // only request while the progress dialog has not been cancelled
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      return ApiClient.getInstance(this.context).getCode(this.phone, this.userName, "0");
    }
    return null;
  }
  
  protected void onFetchResult(String result)
  {
    super.onPostExecute(result);
    // The dialog is dismissed before the result is inspected, so it closes on success and failure
    // alike.
    this.activity.dismissDialog(this.dialog);
    if (!StringUtils.isBlank(result))
    {
      // Replaces any earlier verifyInfo, and a parse that yields null clears it.
      this.activity.verifyInfo = ApiResponse.parse(result);
      if (this.activity.verifyInfo != null) {
        ToastUtil.showToast(this.context, this.activity.verifyInfo.getMessage());
      }
      // The countdown starts only when parsing succeeded, the code is 0 and the mobile panel
      // exists.
      if ((this.activity.verifyInfo != null) && (this.activity.verifyInfo.getCode() == 0) && (this.activity.mobilePanel != null)) {
        this.activity.startCountdown();
      }
    }
    else
    {
      ToastUtil.showToast(this.context, "获取失败，请重新获取");
    }
  }
  
  protected String doInBackground(Void... params)
  {
    return fetchInBackground(params);
  }
  
  protected void onPostExecute(String result)
  {
    onFetchResult(result);
  }
  
  protected void onPreExecute()
  {
    super.onPreExecute();
    this.dialog = DialogHelper.showMessageDialog(this.context, "", true);
    // Cancelling the dialog also cancels this task.
    this.dialog.setOnCancelListener(new FetchCancelListener(this));
  }
}
