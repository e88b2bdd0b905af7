package cn.draritro.sdk.ui2;

import android.content.Context;
import android.os.Handler;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.api.ApiClient;

class LoadRecordsTask implements Runnable {
	final GiftView host;
	final Context context;
	final Handler handler;

	LoadRecordsTask(GiftView host, Context context, Handler handler) {
		this.host = host;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		// initialPage is read once at the start. giftList is assigned before the empty message is
		// sent, so the handler reads the new list.
		int page = host.initialPage;
		host.giftList = ApiClient.getInstance(
				host.activity).getGiftItems(KkkService.getConfig(context).myGiftUrl, page);
		handler.sendEmptyMessage(0);
	}
}
