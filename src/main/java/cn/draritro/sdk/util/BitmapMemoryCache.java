/*
 * Keeps decoded bitmaps in memory behind one shared instance, keyed by string, and evicts the
 * least recently used ones once their total byte count passes a limit scaled by screen density.
 * The constructor sizes the cache from an 8 MiB base, and the LruCache subclass measures each
 * entry by its pixel bytes and logs trims and removals. Reads and writes lock on the cache object.
 * get treats recycled bitmaps as misses, and put stores a bitmap only when get finds no usable one
 * for the key.
 */
package cn.draritro.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 *内存图片缓存
 */
public class BitmapMemoryCache {

    private LruCache<String, Bitmap> cache;
    private int maxSize;
    private CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    private BitmapMemoryCache(Context context) {
        long maxMemory = Runtime.getRuntime().maxMemory();
        DebugLog.debug("max memory -> " + maxMemory);

        maxSize = 8 * 1024 * 1024;
        //密度
        int density = context.getResources().getDisplayMetrics().densityDpi;
        // Density is divided by the 160 dpi baseline and floored at 1, so low-density screens keep
        // the full base; e.g. 480 dpi gives ratio 3 and maxSize 25,165,824 bytes.
        float ratio = Math.max(density / 160f, 1);
        maxSize = (int) (maxSize * ratio);
        DebugLog.debug("缓存大小---" + maxSize);

        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Size is counted in bytes to match maxSize; e.g. a 100×100 ARGB_8888 bitmap has
                // 400-byte rows and counts as 40,000.
                return value.getRowBytes() * value.getHeight();
            }

            @Override
            public void trimToSize(int maxSize) {
                super.trimToSize(maxSize);
                DebugLog.debug("trimToSize -> " + maxSize);
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                DebugLog.debug("entryRemove -> " + key);
            }
        };
    }

    private static BitmapMemoryCache instance;

    /**
     * The instance is created on the first call, under the class lock; later calls ignore their
     * context and return that same instance.
     */
    public synchronized static BitmapMemoryCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapMemoryCache(context);
            return instance;
        }
        return instance;
    }


    public Bitmap get(String key) {
        if (key == null) {
            return null;
        }
        synchronized (cache) {
            Bitmap bitmap = cache.get(key);
            // A recycled bitmap is reported as a miss, but its entry stays until put replaces it
            // or LRU eviction removes it.
            if (bitmap != null && !bitmap.isRecycled()) {

                return bitmap;
            }
        }

        return null;
    }

    public void put(String key, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        Bitmap b = get(key);

        // A live bitmap already stored under the key is kept, and the new one is dropped; a null
        // key passes get as a miss, and LruCache.put then throws NullPointerException.
        if (b == null) {
            synchronized (cache) {
                cache.put(key, bitmap);
            }

            DebugLog.debug("bitmap cache size -> " + cache.size());
        }
    }
}
