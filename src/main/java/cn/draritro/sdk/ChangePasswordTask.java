/*
 * Sends a change-password request in the background and reports the outcome on the UI thread.
 * onPreExecute shows a cancelable progress dialog wired to ChangePasswordCancelListener.
 * doInBackground calls the ApiClient only while that dialog is still showing. onPostExecute
 * dismisses the dialog, parses the JSON reply and toasts its message, and a code of 0 also
 * switches the account tab controller to page 5 and refreshes it.
 */
package cn.draritro.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.ui2.AccountPageView;
import cn.draritro.sdk.ui2.DialogHelper;
import cn.draritro.sdk.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordTask extends AsyncTask<Void, Void, String> {
	private Dialog progressDialog;
	final AccountActivity activity;
	private String account, oldPassword, newPassword, userId;
	private Context context;

	public ChangePasswordTask(AccountActivity accountActivity, String oldPassword, String newPassword, String userId, String account, Context context) {
		this.activity = accountActivity;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.userId = userId;
		this.account = account;
		this.context = context;
	}

	/**
	 * Returns null without making a request when the dialog is null or no longer showing before
	 * this runs.
	 */
	protected String doRequest(Void... params) {
		if (progressDialog == null || !progressDialog.isShowing()) {
			return null;
		}

		ApiClient client = ApiClient.getInstance(context);
		String jsonStr = client.changePassword(account, "-1", oldPassword, newPassword);
		return jsonStr;
	}

	/**
	 * Expects a JSON object with an int code and a data object holding a message string; a missing
	 * key or malformed text goes to the JSONException branch and shows the generic failure toast,
	 * as does a null reply.
	 */
	protected void handleResponse(String jsonStr) {
		activity.dismissDialog(progressDialog);
		super.onPostExecute(jsonStr);

		if (jsonStr != null) {
			try {
				JSONObject root = new JSONObject(jsonStr);
				int code = root.getInt("code");
				if (code == 0) {
					AccountPageView accountPanel = activity.tabController;
					accountPanel.showPage(5);
					activity.tabController.refresh();
				}
				JSONObject data = root.getJSONObject("data");
				String message = data.getString("message");
				ToastUtil.showToast(context, message);
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.showToast(context, "修改密码失败");
			}
		} else {
			ToastUtil.showToast(context, "修改密码失败");
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return doRequest(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResponse(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = DialogHelper.showMessageDialog(context, "", true);
		progressDialog.setOnCancelListener(new ChangePasswordCancelListener(this));
	}
}
