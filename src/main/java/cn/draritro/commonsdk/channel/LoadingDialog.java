package cn.draritro.commonsdk.channel;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;

import cn.draritro.commonsdk.api.ChannelManager;

/**
 * Shown while a channel's login check waits on the common server. Cancelling it, or the time-out,
 * cancels the check: the handler then gets what -1 and a null obj; otherwise what 0 and the
 * server's reply (null when the request failed) as obj.
 */
class LoadingDialog extends ProgressDialog {
	private static final long TIMEOUT = 30000;

	private final Handler handler;
	AsyncTask<Void, Void, String> task;
	CountDownTimer timer;
	private String reply;

	LoadingDialog(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		setMessage("正在验证登录…");
		setOnCancelListener(new DialogCancelListener(this));
	}

	/** Shows the dialog and posts the name/value pairs to the common server's path. */
	void check(final String path, final String... pairs) {
		task = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return ChannelManager.getInstance(getContext()).post(path, pairs);
			}

			@Override
			protected void onPostExecute(String result) {
				reply = result;
				finishWithResult(0);
			}
		};
		timer = new CountDownTimer(TIMEOUT, TIMEOUT) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				LoadingDialog.this.cancel();
			}
		};
		show();
		timer.start();
		task.execute();
	}

	void finishWithResult(int result) {
		timer.cancel();
		dismiss();
		handler.obtainMessage(result, reply).sendToTarget();
	}
}
