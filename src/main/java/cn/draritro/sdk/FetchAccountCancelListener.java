/*
 * Cancels the owning FetchAccountTask, interrupting it if it is running, when its progress dialog
 * is cancelled.
 */
package cn.draritro.sdk;

import android.content.DialogInterface;

class FetchAccountCancelListener implements DialogInterface.OnCancelListener {
	final FetchAccountTask task;

	FetchAccountCancelListener(FetchAccountTask fetchAccountTask) {
		this.task = fetchAccountTask;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.task.cancel(true);
	}
}
