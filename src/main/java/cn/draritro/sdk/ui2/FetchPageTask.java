package cn.draritro.sdk.ui2;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Message;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.api.ApiClient;

class FetchPageTask implements Runnable {
	final int index;
	final Handler handler;
	final GiftView host;

	FetchPageTask(GiftView host, int index, Handler handler) {
		this.host = host;
		this.index = index;
		this.handler = handler;
	}

	/**
	 * Fetches one page of gift data from the config's gift url off the UI thread. The result,
	 * possibly null, goes in obj with what 0.
	 */
	@Override
	public void run() {
		Message msg = new Message();
		ArrayList gifts = ApiClient.getInstance(host.activity).getGiftData(
				KkkService.getConfig(host.activity).giftUrl, index);
		msg.obj = gifts;
		msg.what = 0;
		handler.sendMessage(msg);
	}
}
