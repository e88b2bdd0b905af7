package cn.draritro.sdk.ui2;

import android.os.Handler;
import android.os.Message;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.api.ApiClient;

class FetchGiftTask implements Runnable {
	final int index;
	final Handler handler;
	final GiftView host;

	FetchGiftTask(GiftView host, int index, Handler handler) {
		this.host = host;
		this.index = index;
		this.handler = handler;
	}

	/**
	 * Fetches one page of gift data for the session's game id off the UI thread. The result,
	 * possibly null, goes in obj with what 0.
	 */
	@Override
	public void run() {
		Message msg = new Message();
		String urlString = ApiClient.getInstance(host.context).getGiftData(
				KkkService.getSession(host.context).gameId, index);
		msg.obj = urlString;
		msg.what = 0;
		handler.sendMessage(msg);
	}
}
