package cn.draritro.commonsdk.channel;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final LoadingDialog dialog;

    DialogCancelListener(LoadingDialog loadingDialog) {
        dialog = loadingDialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Acts only while a task exists: it cancels the task with interruption, stops the timer,
        // then finishes with -1.
        if (LoadingDialog.getTask(dialog) != null) {
            LoadingDialog.getTask(dialog).cancel(true);
            LoadingDialog.getTimer(dialog).cancel();
            dialog.finishWithResult(-1);
        }
    }
}
