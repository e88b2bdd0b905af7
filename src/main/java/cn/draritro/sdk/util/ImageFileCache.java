package cn.draritro.sdk.util;

import android.content.Context;

import java.io.File;

/**
 * The disk cache of an ImageLoader: one file per owner id and url in the app's cache folder.
 */
class ImageFileCache {
    private final File dir;

    ImageFileCache(Context context) {
        dir = context.getCacheDir();
    }

    File getCacheFile(String url, int ownerId) {
        return new File(dir, ownerId + "_" + Md5Util.md5(url));
    }
}
