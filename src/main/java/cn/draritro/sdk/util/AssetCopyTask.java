/*
 * Background job that copies the asset kkk_res/<target file name> over the target file and then
 * posts an empty message so the handler installs it. An IOException is only printed and no message
 * is sent, so no install follows.
 */
package cn.draritro.sdk.util;

import android.app.Activity;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class AssetCopyTask implements Runnable {
    final File targetFile;
    final Activity activity;
    final Handler handler;

    AssetCopyTask(File targetFile, Activity activity, Handler handler) {
        this.targetFile = targetFile;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            InputStream is = activity.getAssets().open(
                    "kkk_res/" + targetFile.getName());
            // Deleting first means an older copy is always replaced, unlike copyAssetFile, which
            // leaves an existing file alone.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.flush();// 缓存中的内容立即写入到文件中
            fos.close();
            is.close();
            handler.sendEmptyMessage(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
