/*
 * Supplies images by url, checking an in-memory map of soft references first, then a file in
 * ImageFileCache, and otherwise starting a DownloadTask that writes to that same cache file.
 * getBitmap goes through getCachedBitmap, which reads the disk through loadBitmap and
 * decodeBitmap. decodeBitmap picks getCoverBitmap, getThumbBitmap or a plain decodeStream from the
 * sample mode and screen density, and those decode at fixed target sizes per density tier. A miss
 * returns null at once and starts a download tagged with an ImageRequest, so ImageDownloadCallback
 * receives the owner id, index, width and url. getLayoutParams sizes gallery cells from the same
 * density tiers and the orientation.
 */
package cn.draritro.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.Gallery;

import cn.draritro.sdk.task.DownloadListener;
import cn.draritro.sdk.task.DownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageLoader {
    /**
     * The field is static and written by every constructor, so the most recently built loader sets
     * the density for all instances.
     */
    private static float density;
    private Context context;
    private ImageFileCache diskCache;
    private DownloadListener downloadCallback;
    /**
     * addListener guards changes by synchronizing on this list.
     */
    List<ImageListener> listeners;
    private DisplayMetrics metrics;
    private int orientation;
    /**
     * A value of 3 lets decodeBitmap choose by density. Any other value, including the 2 passed by
     * create, always uses getCoverBitmap.
     */
    private int sampleMode = -1;
    /**
     * Maps the cache key to a SoftReference of a Bitmap. The collector may clear an entry, and a
     * cleared entry is then reloaded from disk.
     */
    HashMap softCache;
    int screenHeight;
    int screenWidth;


    public ImageLoader(Context context, int orientation, int sampleMode) {
        this.listeners = new ArrayList<ImageListener>();
        this.softCache = new HashMap();
        this.downloadCallback = new ImageDownloadCallback(this);
        this.context = context;
        this.orientation = orientation;
        this.diskCache = new ImageFileCache(context);
        this.metrics = context.getResources().getDisplayMetrics();
        density = this.metrics.density;
        this.sampleMode = sampleMode;
        this.screenHeight = this.metrics.heightPixels;
        this.screenWidth = this.metrics.widthPixels;
        DebugLog.debug("density---------------=" + density);
        DebugLog.debug("h---------------=" + this.screenHeight);
        DebugLog.debug("w---------------=" + this.screenWidth);
    }

    public static ImageLoader create(Context context, int orientation) {
        // Sample mode 2 means every disk decode goes through getCoverBitmap.
        return new ImageLoader(context, orientation, 2);
    }

    /**
     * inSampleSize 2 halves each side, so 1200x800 decodes to 600x400. RGB_565 stores two bytes
     * per pixel and no alpha.
     */
    public static Bitmap decodeSampled(String localPath, int inSampleSize) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = inSampleSize;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(localPath, opt);
    }

    private Bitmap getCachedBitmap(String url, int ownerId, int index, int reqWidth) {
        Bitmap bitmap = null;
        // A null url gives null and starts no download.
        if (url != null) {
            StringBuilder sb = new StringBuilder();
            // The key is built from ownerId, index and the url, so each url keeps its own entry.
            sb.append(ownerId).append("_").append(index).append("_").append(url);
            String key = sb.toString();
            if (this.softCache.containsKey(key)) {
                // get() returns null once the referent is collected, and the code then falls to
                // the disk load below.
                bitmap = (Bitmap) ((SoftReference) this.softCache.get(key)).get();
            }
            if (bitmap == null) {
                ImageRequest cacheParam = new ImageRequest(this, ownerId, reqWidth, index);
                bitmap = loadBitmap(url, cacheParam);
                if (bitmap != null) {
                    this.softCache.put(key, new SoftReference(bitmap));
                } else {
                    // A download starts only after both the memory and disk lookups fail. This
                    // call still returns null, and the image comes from a later call once the file
                    // exists.
                    downloadBitmap(url, ownerId, index, reqWidth);
                }
            }
        }
        return bitmap;
    }

    /**
     * getCachedBitmap passes reqWidth as w; the request keeps the owner id and the index for the
     * download callback.
     */
    private void downloadBitmap(String url, int ownerId, int index, int w) {
        // The target is the same file that loadBitmap reads through getCacheFile(url, ownerId), so
        // a finished download is found by the next getBitmap for that url and owner.
        DownloadTask task = new DownloadTask(this.context, url, this.diskCache.getCacheFile(url, ownerId), 0);
        task.setListener(this.downloadCallback);
        ImageRequest cacheParam = new ImageRequest(this);
        cacheParam.width = w;
        cacheParam.index = index;
        cacheParam.ownerId = ownerId;
        cacheParam.url = url;
        // The tag carries the request to the shared downloadCallback, which is how the callback
        // tells the tasks apart.
        task.setTag(cacheParam);
        task.start();
    }

    /**
     * Returns null for a null path, a missing file, a read error or an out-of-memory error.
     * inPurgeable and a 12 KB temporary buffer cut the decode's memory use.
     */
    public Bitmap decodeStream(String imagePath) {
        FileInputStream fis;
        BitmapFactory.Options options;
        Bitmap bitmap = null;
        if (imagePath != null) {
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPurgeable = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inTempStorage = new byte[12288];
            try {
                fis = new FileInputStream(new File(imagePath));
                try {
                    bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
                } catch (IOException e) {
                    e.printStackTrace();
                    DebugLog.debug("IOException  getBitmap");
                } finally {
                    try {
                        // Closing in finally releases the stream even when the decode throws,
                        // including an OutOfMemoryError, which the outer catch then handles.
                        fis.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (FileNotFoundException e3) {
                DebugLog.debug("FileNotFoundException  getBitmap");
            } catch (OutOfMemoryError e4) {
                DebugLog.debug("OutOfMemoryError  getBitmap");
            }
        }
        return bitmap;
    }

    public Bitmap getScaledBitmap(String imagePath, int w, int h) {
        Bitmap scaleBitmap = null;
        Bitmap bitmap = decodeStream(imagePath);
        if (bitmap != null) {
            try {
                // Scales to exactly w by h without keeping the aspect ratio. Filtering is off,
                // which trades quality for speed.
                scaleBitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
            } catch (OutOfMemoryError e) {
                DebugLog.debug("OutOfMemoryError  getScaleBitmap");
            }
        }
        return scaleBitmap;
    }

    public Bitmap getBitmap(String url, int ownerId, int index, int reqWidth) {
        return getCachedBitmap(url, ownerId, index, reqWidth);
    }

    private Bitmap loadBitmap(String url, ImageRequest param) {
        Bitmap bitmap = null;
        File file = this.diskCache.getCacheFile(url, param.ownerId);
        // A missing cache file, or a directory at that path, gives null, and the caller then
        // downloads.
        if (file.exists() && !file.isDirectory()) {
            bitmap = decodeBitmap(file.getAbsolutePath(), param);
        }
        return bitmap;
    }

    /** Decodes a downloaded image file the way this loader's sample mode asks. */
    Bitmap decodeBitmap(String path, ImageRequest param) {
        Bitmap bitmap;
        // For example, in mode 3 a density of 3.0 goes to getThumbBitmap, while 1.5 decodes the
        // file at full size.
        if (this.sampleMode == 3) {
            if (density < 2.0d) {
                bitmap = decodeStream(path);
            } else {
                bitmap = getThumbBitmap(path);
            }
        } else {
            bitmap = getCoverBitmap(path);
        }
        return bitmap;
    }

    public void addListener(ImageListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    public Bitmap getCoverBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds, only the size is read and no pixels are allocated. Width equal
        // to height takes the tall branch.
        BitmapFactory.decodeFile(path, options);
        Bitmap bitmap = null;
        int width = options.outWidth;
        int height = options.outHeight;
        // Density is matched exactly against 1.0. A value above it up to 1.5, such as 1.33, takes
        // the 1.5 sizes.
        if (width > height) {
            if (density > 1.5d) {
                // For example, at density 2.0 a 1000x600 file becomes 680x440, while at density
                // 1.0 it is sampled down to 500x300.
                bitmap = getScaledBitmap(path, 680, 440);
            } else if (density < 1.0f) {
            	bitmap = decodeSampled(path, 2);
            } else if (density == 1.0f) {
            	bitmap = decodeSampled(path, 2);
            } else if (density <= 1.5d) {
                bitmap = getScaledBitmap(path, 432, 288);
            }
        } else if (density > 1.5d) {
            bitmap = getScaledBitmap(path, 372, 558);
        } else if (density < 1.0f) {
            bitmap = decodeSampled(path, 2);
        } else if (density == 1.0f) {
            bitmap = decodeSampled(path, 2);
        } else if (density <= 1.5d) {
            bitmap = getScaledBitmap(path, 192, 288);
        }
        return bitmap;
    }

    public Bitmap getThumbBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        Bitmap bitmap = null;
        int width = options.outWidth;
        int height = options.outHeight;
        if (width > height) {
            if (density > 1.5d) {
                // Uses the same tiers as getCoverBitmap, but larger targets above 1.5 and a
                // 240x360 tall target in the middle tier.
                bitmap = getScaledBitmap(path, 816, 528);
            } else if (density < 1.0f) {
            	bitmap = decodeSampled(path, 2);
            } else if (density == 1.0f) {
            	bitmap = decodeSampled(path, 2);
            } else if (density <= 1.5d) {
                bitmap = getScaledBitmap(path, 432, 288);
            }
        } else if (density > 1.5d) {
            bitmap = getScaledBitmap(path, 576, 864);
        } else if (density < 1.0f) {
            bitmap = decodeSampled(path, 2);
        } else if (density == 1.0f) {
            bitmap = decodeSampled(path, 2);
        } else if (density <= 1.5d) {
            bitmap = getScaledBitmap(path, 240, 360);
        }
        return bitmap;
    }

    public Gallery.LayoutParams getLayoutParams() {
        // A density above 1.0 up to 1.5, for example 1.33, takes the 1.5 sizes.
        short width = 0;
        short height = 0;
        // Orientation 0 gets wide cells, and any other value gets tall cells. At density 2.0 and
        // orientation 0 the cell is 680x440, which matches the wide cover target. Any density of
        // 1.0 or less gives 240x160 or 160x240.
        if (this.orientation == 0) {
            if (density > 1.5d) {
                width = 680;
                height = 440;
            } else {
                if (density >= 1.0f) {
                    if (density == 1.0f) {
                        width = 240;
                        height = 160;
                    } else if (density <= 1.5d) {
                        width = 432;
                        height = 288;
                    }
                }
                if (density < 1.0f) {
                    width = 240;
                    height = 160;
                }
            }
        } else if (density > 1.5d) {
            width = 341;
            height = 527;
        } else {
            if (density < 1.0f) {
                width = 160;
                height = 240;
            } else if (density == 1.0f) {
                width = 160;
                height = 240;
            } else {
                if (density <= 1.5d) {
                    width = 192;
                    height = 288;
                }
            }
        }
        return new Gallery.LayoutParams(width, height);
    }
}
