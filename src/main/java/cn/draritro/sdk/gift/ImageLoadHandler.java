/*
 * Loader listener that refreshes the grid adapter only for messages whose arg1 equals ownerId,
 * which ImageGridAdapter sets to its imageSize.
 */
package cn.draritro.sdk.gift;

import android.os.Message;

import cn.draritro.sdk.util.ImageListener;

final class ImageLoadHandler extends ImageListener {
    final ImageGridAdapter adapter;

    ImageLoadHandler(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.arg1 == this.ownerId) {
            this.adapter.notifyDataSetChanged();
        }
    }
}
