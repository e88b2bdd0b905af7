/*
 * Handler that runs after LoadRecordsTask has replaced giftList on the host GiftView. It builds
 * the my gift adapter on first use, or gives the new list to the existing adapter.
 */
package cn.draritro.sdk.ui2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.draritro.sdk.gift.MyGiftListAdapter;
import cn.draritro.sdk.util.ToastUtil;

class GiftPackHandler extends Handler {
	final GiftView host;
	final Context context;

	GiftPackHandler(GiftView host, Context context) {
		this.host = host;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// If the first load has no items, it only shows a toast and leaves the adapter null, so
		// the next message tries to build it again. Once the adapter exists, every later list goes
		// to setGifts, even an empty one.
		if (host.myGiftAdapter == null) {
			if (host.giftList == null || host.giftList.size() < 1) {
				ToastUtil.showToast(host.activity, "亲，你还没有领取礼包哦~~");
			} else {
				host.myGiftAdapter = new MyGiftListAdapter(context,
						host.giftList);
				host.myGiftListView.setAdapter(host.myGiftAdapter);
				host.emptyView.setVisibility(View.GONE);
			}
		} else {
			host.myGiftAdapter
					.setGifts(host.giftList);
			host.emptyView.setVisibility(View.GONE);
		}
	}
}
