/*
 * Cancels the owning ChangePasswordTask, interrupting it if it is running, when its progress
 * dialog is cancelled.
 */
package cn.draritro.sdk;

import android.content.DialogInterface;

class ChangePasswordCancelListener implements DialogInterface.OnCancelListener {
	final ChangePasswordTask task;

	ChangePasswordCancelListener(ChangePasswordTask changePasswordTask) {
		this.task = changePasswordTask;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.task.cancel(true);
	}
}
