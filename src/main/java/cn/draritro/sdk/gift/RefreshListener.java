/*
 * Listener shared by APK tasks: it ignores progress and, on every state change, posts message 0 to
 * the adapter's handler so rows redraw.
 */
package cn.draritro.sdk.gift;

import cn.draritro.sdk.task.DownloadListener;
import cn.draritro.sdk.task.DownloadTask;

class RefreshListener implements DownloadListener {
    final DownloadListAdapter adapter;

    RefreshListener(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgress(DownloadTask downloadTask, long procressLen) {

    }

    @Override
    public void onStateChanged(DownloadTask task, int state) {
        adapter.handler.sendEmptyMessage(0);
    }

}
