/*
 * Runs on the thread that created it and applies download events to a DetailView. ICON_LOADED
 * refreshes the icon. STATE_CHANGED sets the action button and the button or progress areas
 * according to the task's state. UPDATE redraws the progress. For the last two, senders put the
 * DownloadTask in msg.obj.
 */
package cn.draritro.sdk.ui2;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import cn.draritro.sdk.task.DownloadTask;
import cn.draritro.sdk.util.DebugLog;
import cn.draritro.sdk.util.SdkUtils;

class MessageHandler extends Handler {

	final DetailView detailView;

	MessageHandler(DetailView detailView) {
		super();
		this.detailView = detailView;
	}

	// 图标下载完成
	public static final byte ICON_LOADED = 0;
	// 下载状态改变
	public static final byte STATE_CHANGED = 1;
	// 更新进度条
	public static final byte UPDATE = 2;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ICON_LOADED:
			// appId must be a numeric string, or Integer.parseInt throws NumberFormatException on
			// the handler thread.
			detailView.infoView.setIcon(detailView.getIcon(Integer.parseInt(detailView.gameInfo.appId), detailView.channel,
					detailView.gameInfo.iconUrl));
			break;
		case STATE_CHANGED:
			DownloadTask task = (DownloadTask)msg.obj;
			DebugLog.debug("下载状态---->" + task.getState());
			if (task != null) {
				switch (task.getState()) {
				case 4:// 下载完成
					detailView.actionButton.setText("点击安装");
					detailView.actionButton.setBackgroundDrawable(
							SdkUtils.createStateDrawable(detailView.context, -16015648, -11616785));
					detailView.buttonLayout.setVisibility(View.VISIBLE);
					detailView.progressLayout.setVisibility(View.GONE);
					break;
				// State 5 changes only the button's color and text and leaves the button and
				// progress areas as they were.
				case 5:
					detailView.actionButton.setBackgroundDrawable(
							SdkUtils.createTintedStateDrawable(detailView.context, -33280, -1937408, 7));
					detailView.actionButton.setText("继续下载");
					break;
				// State 6 restores the download button and hides the progress area, the same
				// layout change that state 4 makes.
				case 6:
					detailView.actionButton.setText("免费下载");
					detailView.actionButton.setBackgroundDrawable(
							SdkUtils.createTintedStateDrawable(detailView.context, -33280, -1937408, 7));
					detailView.buttonLayout.setVisibility(View.VISIBLE);
					detailView.progressLayout.setVisibility(View.GONE);
					break;
				// Any other state value passes the task's current progress to updateProgress.
				default:
					detailView.updateProgress(true, task.getProgress());
					break;
				}
			}
			break;
		case UPDATE:
			DownloadTask task2 = (DownloadTask)msg.obj;
			if (task2 != null) {
				detailView.updateProgress(true, task2.getProgress());
			}
			break;
		default:
			break;
		}
	}
}
