/*
 * Runs off the UI thread to decide whether an icon's red dot shows. It reads the game config,
 * fetches gift data from its gift URL, and posts message 0 (show) or 1 (hide) to the handler,
 * which applies the result on its own thread.
 */
package cn.draritro.sdk.ui2;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.entry.GameConfig;

import java.util.ArrayList;

final class DotCheckTask implements Runnable {
    private final ImageView icon;
    private final Handler handler;

    DotCheckTask(ImageView icon, Handler handler) {
        this.icon = icon;
        this.handler = handler;
    }

    @Override
    public void run() {
        GameConfig config = KkkService.getConfig(icon.getContext());
        // A missing config or empty gift URL skips the request and posts 0.
        if (config == null || TextUtils.isEmpty(config.giftUrl)) {
            handler.sendEmptyMessage(0);
            return;
        }

        ArrayList<?> list = ApiClient.getInstance(icon.getContext()).getGiftData(
                KkkService.getConfig(icon.getContext()).giftUrl, 1);
        // One or more gift entries posts 0; a null or empty list posts 1.
        if (list != null && list.size() >= 1) {
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(1);
        }
    }
}
