/*
 * Downloads menu icons into the local cache ahead of time, so the float menu can show them without
 * waiting. For each KkkService menu entry it checks both the normal and the active icon URL and
 * maps each to a cache file by entry index and URL. It starts a DownloadTask when that file is
 * missing or does not decode into a bitmap.
 */
package cn.draritro.sdk;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.sdk.entry.MenuEntry;
import cn.draritro.sdk.task.DownloadTask;
import cn.draritro.sdk.util.FileUtils;

import java.io.File;
import java.util.List;

final class ImagePrefetcher implements Runnable {
    final Activity activity;

    ImagePrefetcher(Activity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        // Does nothing when the service is unavailable or has no menu entries.
        if (KkkService.getInstance(activity) != null && KkkService.getInstance(activity).menuEntries != null && KkkService.getInstance(activity).menuEntries.size() >= 1) {
            List<MenuEntry> menuEntries = KkkService.getInstance(activity).menuEntries;
            if (menuEntries != null) {
                for (int i = 0; i < menuEntries.size(); i++) {
                    String iconUrl = menuEntries.get(i).iconUrl;
                    String activeIconUrl = menuEntries.get(i).activeIconUrl;
                    if (!TextUtils.isEmpty(iconUrl)) {
                        File cacheFile = FileUtils.getCacheFile(i, iconUrl);
                        // A null cache file skips that icon; an existing file that fails to decode
                        // counts as missing and is fetched again.
                        if (cacheFile != null && (!cacheFile.exists() || FloatWindowManager.loadBitmap(activity, cacheFile) == null)) {
                            DownloadTask task = new DownloadTask(activity, iconUrl, cacheFile, 0);
                            task.start();
                        }
                    }
                    if (!TextUtils.isEmpty(activeIconUrl)) {
                        File cacheFile = FileUtils.getCacheFile(i, activeIconUrl);
                        if (cacheFile != null && (!cacheFile.exists() || FloatWindowManager.loadBitmap(activity, cacheFile) == null)) {
                            DownloadTask task = new DownloadTask(activity, activeIconUrl, cacheFile, 0);
                            task.start();
                        }
                    }
                }
            }
        }
    }
}
