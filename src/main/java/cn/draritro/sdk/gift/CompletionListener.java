/*
 * Icon-download listener that ignores progress and, only when a task reports state 4, posts an
 * empty message 0 to the adapter's handler so the list redraws.
 */
package cn.draritro.sdk.gift;

import cn.draritro.sdk.task.DownloadListener;
import cn.draritro.sdk.task.DownloadTask;

class CompletionListener implements DownloadListener {
    final DownloadListAdapter adapter;

    CompletionListener(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgress(DownloadTask downloadTask, long procressLen) {

    }

    @Override
    public void onStateChanged(DownloadTask downloadTask, int state) {
        if (state == 4) {
            adapter.handler.sendEmptyMessage(0);
        }
    }
}
