/*
 * When the progress dialog is cancelled, cancels its RegisterTask with interruption allowed, so
 * onPostExecute does not run.
 */
package cn.draritro.sdk;

import android.content.DialogInterface;

class VerifyCancelListener implements android.content.DialogInterface.OnCancelListener {

    final RegisterTask task;

    VerifyCancelListener(RegisterTask registertask) {
        task = registertask;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface) {
        task.cancel(true);
    }
}
