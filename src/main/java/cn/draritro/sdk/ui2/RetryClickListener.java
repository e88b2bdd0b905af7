/*
 * Retry button listener that restarts the gift list load by calling loadGifts on the result
 * handler's dialog.
 */
package cn.draritro.sdk.ui2;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
  final GiftResultHandler resultHandler;

  RetryClickListener(GiftResultHandler resultHandler)
  {
    this.resultHandler = resultHandler;
  }

  public void onClick(View view)
  {
    this.resultHandler.dialog.loadGifts();
  }
}
