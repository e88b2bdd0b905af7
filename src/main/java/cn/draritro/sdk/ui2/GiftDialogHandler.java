/*
 * Handler that shows the result of a gift claim. A what of 0 opens the redeem code dialog with the
 * card text in obj; any other value opens a confirm dialog with the message.
 */
package cn.draritro.sdk.ui2;

import android.os.Handler;
import android.os.Message;

class GiftDialogHandler extends Handler {
  final GiftDialog dialog;

  GiftDialogHandler(GiftDialog dialog)
  {
    this.dialog = dialog;
  }

  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    String text = (String)msg.obj;
    if (msg.what == 0)
      DialogHelper.showRedeemCodeDialog(this.dialog.activity, text);
    else
      DialogHelper.showConfirmDialog(this.dialog.activity, text, false);
  }
}
