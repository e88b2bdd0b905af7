/*
 * Calls the API to claim one gift and posts the raw response to the given handler as the message
 * object.
 */
package cn.draritro.sdk.gift;

import android.os.Handler;
import android.os.Message;

import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.entry.GiftItem;

class ReceiveTask implements Runnable {
    final GiftListAdapter adapter;
    final GiftItem gift;
    final Handler handler;

    ReceiveTask(GiftListAdapter adapter, GiftItem gift, Handler handler) {
        this.adapter = adapter;
        this.gift = gift;
        this.handler = handler;
    }

    @Override
    public void run() {
        // ReceiveResultHandler casts obj to String, so the API result must be a string or null.
        Message msg = new Message();
        msg.obj = ApiClient.getInstance(adapter.activity).receiveGift(gift.id, 1);
        handler.sendMessage(msg);
    }
}
