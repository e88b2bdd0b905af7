/*
 * Cancels the given FetchDataTask, with thread interruption, when its progress dialog is
 * cancelled.
 */
package cn.draritro.sdk;

import android.content.DialogInterface;

class FetchCancelListener
implements DialogInterface.OnCancelListener
{
  final FetchDataTask task;
  
  FetchCancelListener(FetchDataTask task)
  {
    this.task = task;
  }
  
  public void onCancel(DialogInterface dialogInterface)
  {
    this.task.cancel(true);
  }
}
