/*
 * Copies a DownloadTask's progress percentage into the NoticeDialog held by its
 * DownloadClickListener, and cancels that dialog at 100. State changes are ignored.
 */
package cn.draritro.sdk;

import cn.draritro.sdk.task.DownloadListener;
import cn.draritro.sdk.task.DownloadTask;

class DownloadProgressListener implements DownloadListener {

    final 	DownloadClickListener parent;

    DownloadProgressListener(DownloadClickListener downloadclicklistener) {
        parent = downloadclicklistener;
    }

    @Override
    public void onStateChanged(DownloadTask downloadtask, int i) {
    }

    @Override
    public void onProgress(DownloadTask downloadtask, long l) {
        parent.holder.setProgress(downloadtask.getProgress());
        // The dialog is cancelled only while it is still showing, so a dialog the user already
        // closed is left alone.
        if (downloadtask.getProgress() == 100 &&
                parent.holder != null &&
                parent.holder.isShowing())
            parent.holder.cancel();
    }
}
