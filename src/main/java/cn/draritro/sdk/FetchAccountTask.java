/*
 * Requests a verification code in the background and starts the matching button countdown on
 * success. It uses the same dialog-gated flow as ChangePasswordTask. A cancelable progress dialog
 * is shown first, the ApiClient call is skipped once that dialog is gone, and on the UI thread the
 * reply is parsed into activity.captchaInfo.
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

class FetchAccountTask extends AsyncTask<Void, Void, String> {
	private Dialog progressDialog;
	final AccountActivity activity;
	private String phone, account, type;
	private Context context;

	public FetchAccountTask(AccountActivity accountActivity, Context context, String phone, String account, String type) {
		this.activity = accountActivity;
		this.phone = phone;
		this.account = account;
		this.type = type;
		this.context = context;
	}

	/**
	 * Returns null, making no request, when the progress dialog is null or no longer showing.
	 */
	protected String doRequest(Void... params) {
		if (progressDialog == null || !progressDialog.isShowing()) {
			return null;
		}
		ApiClient client = ApiClient.getInstance(context);
		String jsonStr = client.getCode(phone, account, type);
		return jsonStr;
	}

	protected void handleResponse(String jsonStr) {
		super.onPostExecute(jsonStr);
		activity.dismissDialog(progressDialog);

		// A null or blank reply shows the retry toast; otherwise the server message is toasted
		// whatever the code is.
		if (!StringUtils.isBlank(jsonStr)) {
			// The parsed response is stored on the activity, and the reads below take it from
			// there (activity.captchaInfo).
			activity.captchaInfo = ApiResponse.parse(jsonStr);
			int code = activity.captchaInfo.getCode();
			if (code == 0) {
				// type "1" targets the binding panel's button and any other value the unbind
				// panel's; type must be non-null here.
				if (type.equals("1")) {
					activity.startCountdown(activity.bindingPanel.getCodeButton);
				} else {
					activity.startCountdown(activity.unbindPanel.authCodeButton);
				}
			}
			ToastUtil.showToast(context, activity.captchaInfo.getMessage());
		} else {
			ToastUtil.showToast(context, "获取失败，请重新获取");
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
		progressDialog.setOnCancelListener(new FetchAccountCancelListener(this));
	}

}
