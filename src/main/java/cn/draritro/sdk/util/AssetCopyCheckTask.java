/*
 * Background job that makes sure a directory exists, copies an APK asset into it and signals the
 * handler to install it; if the directory can neither be found nor created, it shows a toast and
 * sends nothing.
 */
package cn.draritro.sdk.util;

import android.app.Activity;
import android.os.Handler;

import java.io.File;

final class AssetCopyCheckTask implements Runnable {
    final File dir;
    final Activity activity;
    final File targetFile;
    final Handler handler;

    AssetCopyCheckTask(File dir, Activity activity, File targetFile, Handler handler) {
        this.dir = dir;
        this.activity = activity;
        this.targetFile = targetFile;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (dir.exists() && !dir.isFile()) {
            SdkUtils.copyAssetFile(activity, targetFile);
            // Sent whether or not the copy worked, because copyAssetFile only logs its errors.
            handler.sendEmptyMessage(0);
        } else {
            if (dir.mkdirs()) {
                SdkUtils.copyAssetFile(activity, targetFile);
                handler.sendEmptyMessage(0);
            } else { // 内存储存不可用
                SdkUtils.showToast(activity, "请检测您的sd卡是否挂载！~");
            }
        }
    }
}
