/*
 * Fetches the gift list from the configured gift URL, off the UI thread when started by
 * refreshDot, and reports to the handler whether the dot should show. It sends 0 when at least one
 * gift has no stored flag, and 1 when the list is null or empty or every gift is flagged.
 */
package cn.draritro.sdk.ui2;

import android.os.Handler;
import android.widget.ImageView;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.entry.GiftItem;

import java.util.ArrayList;
import java.util.Iterator;

final class DotChecker implements Runnable {
	final ImageView anchor;
	final Handler  handler;

	DotChecker(ImageView anchor, Handler handler) {
		this.anchor = anchor;
		this.handler = handler;
	}

	@Override
	public void run() {
		ArrayList giftData;
		ApiClient apiClient = ApiClient.getInstance(anchor.getContext());
		String giftUrl = KkkService.getConfig(anchor.getContext()).giftUrl;
		giftData = apiClient.getGiftData(giftUrl, 1);
		if (giftData != null && giftData.size() >= 1) {
			Iterator iter = giftData.iterator();
			GiftItem item;
			do {
				if (!iter.hasNext()) {
					handler.sendEmptyMessage(1);
					return;
				}
				item = (GiftItem) iter.next();
			} while (FloatingIcon.readPrefFlag(item.id));
			handler.sendEmptyMessage(0);
		} else {
			handler.sendEmptyMessage(1);
		}
	}
}
