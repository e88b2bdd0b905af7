/*
 * Handler that rebinds all rows of the download adapter on any message, whatever its what value.
 */
package cn.draritro.sdk.gift;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    final DownloadListAdapter adapter;

    RefreshHandler(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message message) {
        this.adapter.notifyDataSetChanged();
    }
}
