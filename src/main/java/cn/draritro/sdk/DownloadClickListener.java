/*
 * Starts downloading the pay-module update when the dialog button is clicked, saving it into the
 * given file and showing a system notification. Progress comes back through
 * DownloadProgressListener, which updates the same NoticeDialog and closes it when the download
 * finishes.
 */
package cn.draritro.sdk;

import android.view.View;

import cn.draritro.sdk.entry.GameConfig;
import cn.draritro.sdk.task.DownloadTask;
import cn.draritro.sdk.ui.NoticeDialog;

import java.io.File;

class DownloadClickListener implements android.view.View.OnClickListener {

    final cn.draritro.sdk.SdkEntry owner;
    final NoticeDialog holder;
    final GameConfig info;
    final File file;

    DownloadClickListener(SdkEntry owner, NoticeDialog holder, GameConfig info, File file) {
        this.owner = owner;
        this.holder = holder;
        this.info = info;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        // The button is hidden and the progress bar shown
        // before the download starts.
        holder.okButton.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        DownloadTask downloadtask = new DownloadTask(owner.activity, info.payModUpdate.downloadUrl, file, 0);
        downloadtask.setShowNotification(true);
        downloadtask.setTitle("3k\u73A9\u5145\u503C\u63D2\u4EF6");
        // The listener reaches the dialog through this object's holder field, so holder must be
        // the dialog whose progress bar was just shown.
        downloadtask.setListener(new DownloadProgressListener(this));
        downloadtask.start();
    }
}
