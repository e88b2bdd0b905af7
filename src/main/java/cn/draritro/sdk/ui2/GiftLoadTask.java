/*
 * Background task that fetches the service info string and posts it, unparsed, to the handler it
 * was given. That handler is the GiftResultHandler from loadGifts.
 */
package cn.draritro.sdk.ui2;

import android.os.Handler;
import android.os.Message;

import cn.draritro.sdk.api.ApiClient;

class GiftLoadTask implements Runnable {
  final GiftDialog dialog;
  final Handler handler;

  GiftLoadTask(GiftDialog dialog, Handler handler)
  {
    this.dialog = dialog;
    this.handler = handler;
  }

  public void run()
  {
    Message msg = new Message();
    String response = ApiClient.getInstance(this.dialog.activity).getServiceInfo();
    // what stays 0. A null or empty string is what makes the receiver show retry.
    msg.obj = response;
    this.handler.sendMessage(msg);
  }
}
