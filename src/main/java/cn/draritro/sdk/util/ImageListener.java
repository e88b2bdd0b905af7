package cn.draritro.sdk.util;

import android.os.Handler;

/**
 * Gets the images an ImageLoader decodes for its owner id: arg1 owner, arg2 index, obj the
 * bitmap.
 */
public abstract class ImageListener extends Handler {
    public int ownerId;
}
