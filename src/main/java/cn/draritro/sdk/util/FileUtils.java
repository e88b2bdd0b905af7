package cn.draritro.sdk.util;

import android.content.Context;
import android.os.Environment;

import cn.draritro.sdk.entry.AppInfo;

import java.io.File;

/**
 * The SDK's files: downloaded apps in the app's own download folder, images on the SD card under
 * the cache folder SdkUtils makes. Without an SD card there are none (null).
 */
public class FileUtils {

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isFileUsable(File file) {
        return file != null && file.exists() && file.length() > 0;
    }

    public static File getApkFile(Context context, AppInfo info, String url) {
        return isSdCardMounted() ? new File(context.getFilesDir(), "download/" + info.appId + ".apk") : null;
    }

    /** The cached image of entry index (a menu position or an app id) for the url. */
    public static File getCacheFile(int index, String url) {
        return isSdCardMounted() ? new File(Environment.getExternalStorageDirectory(), "/Android/data/3kwan/cache/" + index + "_" + Md5Util.md5(url)) : null;
    }
}
