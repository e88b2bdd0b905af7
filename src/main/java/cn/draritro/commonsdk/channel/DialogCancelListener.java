/*
 * When a LoadingDialog is cancelled while its task is still set, this cancels that task and the
 * dialog's timer, then finishes the dialog with result -1.
 */
package cn.draritro.commonsdk.channel;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final LoadingDialog dialog;

    DialogCancelListener(LoadingDialog loadingDialog) {
        dialog = loadingDialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (dialog.task != null) {
            dialog.task.cancel(true);
            dialog.timer.cancel();
            dialog.finishWithResult(-1);
        }
    }
}
