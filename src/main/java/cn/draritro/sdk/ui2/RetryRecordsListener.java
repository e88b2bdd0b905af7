/*
 * Shows the loading state again and runs a new RecordLoadTask with the failed task's panel,
 * context and url.
 */
package cn.draritro.sdk.ui2;

import android.view.View;

class RetryRecordsListener implements View.OnClickListener {
  final RecordLoadTask task;
  
  RetryRecordsListener(RecordLoadTask task)
  {
    this.task = task;
  }

  public void onClick(View view)
  {
	  task.tabs.loadingBar.showLoading();
	  // A new task is built because an AsyncTask instance can run only once.
	  RecordLoadTask retryTask = new RecordLoadTask(task.tabs, task.context, task.url);
	  retryTask.execute(new Void[0]);
  }
}
