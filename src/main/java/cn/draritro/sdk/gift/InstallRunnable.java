/*
 * Task that sends action "6" through ApiClient with the adapter's context; downloadApk submits it
 * to TaskExecutor.
 */
package cn.draritro.sdk.gift;

import cn.draritro.sdk.api.ApiClient;

class InstallRunnable implements Runnable {
    final DownloadListAdapter adapter;

    InstallRunnable(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ApiClient.getInstance(adapter.context).sendAction(this.adapter.context, "6");
    }
}
