/*
 * Receives the message SingleGameRequest posts, where what is the list position and obj the parsed
 * AppDetail. It builds a detail page with an image gallery, pushes that page onto the activity, or
 * shows a toast when the detail is null.
 */
package cn.draritro.sdk;

import android.os.Handler;
import android.os.Message;

import cn.draritro.sdk.entry.AppDetail;
import cn.draritro.sdk.gift.ImageGridAdapter;
import cn.draritro.sdk.ui2.DetailView;
import cn.draritro.sdk.util.SdkUtils;

/**
 * 收到游戏详情后显示详情界面
 */
class AccountHandler extends Handler {

	final  AccountActivity activity;

	AccountHandler(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A reply that arrives after the loading dialog has closed is dropped, so no page is
		// pushed.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
			int position=msg.what;
			AppDetail data = (AppDetail) msg.obj;
			if (data != null) {
				activity.detailView = new DetailView(activity, activity.selectedApp, data,position);
				// selectedApp.appId must be numeric text here, or parseInt throws
				// NumberFormatException.
				activity.detailView.setGalleryAdapter(new ImageGridAdapter(activity, data.images, Integer.parseInt(activity.selectedApp.appId),1));
				activity.detailView.setClickListener(activity);
				activity.pushView(activity.detailView);
			} else {
				SdkUtils.showToast(activity, "获取游戏信息失败");
			}
		}
	}
}
