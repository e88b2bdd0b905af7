/*
 * Checks a verification code with the server. onPreExecute shows a cancelable progress dialog
 * wired to VerifyCancelListener. doInBackground sends the phone, account, mode, code and the
 * activity's captcha secret through ApiClient.checkCode, and onPostExecute parses the JSON reply.
 * On code 0 it updates the session mobile according to mode, switches the activity to page 5 and
 * shows the server message; any other code only shows that message.
 */
package cn.draritro.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.ui2.DialogHelper;
import cn.draritro.sdk.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterTask extends AsyncTask {
    final cn.draritro.sdk.AccountActivity activity;
    private Context context;
    private Dialog progressDialog;
    private String phone;
    private String account;
    private String code;
    private String mode;

    protected String requestVerify(Void avoid[]) {
        // Once the dialog is no longer showing, no request is sent and null is returned.
        if (progressDialog == null || !progressDialog.isShowing())
            return null;
        else
            return ApiClient.getInstance(context).checkCode(phone, account, mode, code, activity.captchaInfo.getSecret());
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        activity.dismissDialog(progressDialog);
        try {
            // A null result only dismisses the dialog, with no toast.
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("code") == 0) {
                    // Mode "1" stores the phone as the session mobile and mode "2" clears it to
                    // empty. Any other mode leaves it unchanged.
                    if (mode.equals("1"))
                        KkkService.session.mobile = phone;
                    else if (mode.equals("2"))
                        KkkService.session.mobile = "";
                    activity.tabController.showPage(5);
                    String s = jsonObject.getJSONObject("data").getString("message");
                    ToastUtil.showToast(activity, s);
                } else {
                    String s1 = jsonObject.getJSONObject("data").getString("message");
                    ToastUtil.showToast(activity, s1);
                }
            }
        } catch (JSONException jsonexception) {
            ToastUtil.showToast(activity, "\u9A8C\u8BC1\u7801\u5339\u914D\u5931\u8D25\uFF0C\u8BF7\u518D\u6B21\u83B7\u53D6");
            jsonexception.printStackTrace();
        }
    }

    /**
     * Argument order is phone, account, code, mode, while checkCode takes mode before code.
     */
    public RegisterTask(AccountActivity accountActivity, Context context, String phone, String account, String code, String mode) {
        activity = accountActivity;
        this.phone = phone;
        this.account = account;
        this.code = code;
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return requestVerify((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleResult((String) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created here, before doInBackground runs, because requestVerify reads
        // whether it is showing.
        progressDialog = DialogHelper.showMessageDialog(context, "", true);
        progressDialog.setOnCancelListener(
                new VerifyCancelListener(this));
    }
}
