/*
 * Reports a finished download, state 4, to the detail view's handler as ICON_LOADED, so the icon
 * is set on the handler's thread. Progress callbacks are ignored.
 */
package cn.draritro.sdk.ui2;

import cn.draritro.sdk.task.DownloadListener;
import cn.draritro.sdk.task.DownloadTask;

class DownloadListenerAdapter implements DownloadListener {

	@Override
	public void onStateChanged(DownloadTask task, int state) {
		// 下载完成
		if (state == 4) {
			detailView.handler.sendEmptyMessage(MessageHandler.ICON_LOADED);
		}
	}

	DetailView detailView;

	DownloadListenerAdapter(DetailView detailView) {
		this.detailView = detailView;
	}

	@Override
	public void onProgress(DownloadTask task, long changed) {
	}
}
