/*
 * Background task that claims one gift through the API client, closes the gift dialog, and posts
 * the outcome to the dialog's handler.
 */
package cn.draritro.sdk.ui2;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.entry.GiftItem;

class GiftClaimTask implements Runnable {
  final GiftItemClickListener listener;
  final GiftItem gift;

  GiftClaimTask(GiftItemClickListener listener, GiftItem gift)
  {
    this.listener = listener;
    this.gift = gift;
  }

  public void run()
  {
    ApiClient apiClient = ApiClient.getInstance(this.listener.dialog.activity);
    // The second argument is passed as 0. The JSON reply holds an error code that decides which
    // text is sent.
    String response = apiClient.receiveGift(this.gift.id, 0);
    // The dialog is cancelled before the reply is parsed, so it closes even when the claim fails.
    this.listener.dialog.cancel();
    Message msg = new Message();
    try
    {
      JSONObject json = new JSONObject(response);
      String text;
      int error = json.getInt("error");
      if (error == 0)
        text = json.getString("card");
      else
        text = json.getString("msg");
      // what carries the error code. With 0, obj holds the card text; with any other value, obj
      // holds the message text.
      msg.what = error;
      msg.obj = text;
      this.listener.dialog.handler.sendMessage(msg);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
