/*
 * Loads bitmaps from file paths through a process-wide map that keeps every result with no
 * eviction, and wraps bitmaps in drawables whose target density comes from the screen. loadBitmap
 * returns a cached entry when there is one. Otherwise it decodes an existing regular file and
 * stores the result, returns null for a missing path or a directory, and returns a blank 50×50
 * RGB_565 bitmap if decoding throws. toDrawable reads the screen density once into a static field
 * and reuses it on later calls.
 */
package cn.draritro.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 加载并刷新Bitmap的工具类。
 */
public class BitmapUtil{

	private static int screenDensity;
	public static Map cache = new HashMap();

	/**
	 * 将图像用缓存读取
	 */
	public static Bitmap loadBitmap(Context context, String imagePath) {
		// The whole lookup and decode runs under the map lock, so concurrent calls decode one path
		// at a time.
		synchronized (cache) {
			if (cache.containsKey(imagePath)) {
				return (Bitmap) cache.get(imagePath);
			} else {
				InputStream in = null;
				try {
					File imageFile = new File(imagePath);
					if (imageFile.exists() && !imageFile.isDirectory()) {
						Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
						// A null decode result is stored as well, so later calls for that path
						// return null without decoding again.
						cache.put(imagePath, bitmap);
						return bitmap;
					}
				} catch (Exception e) {
					// The fallback bitmap is not cached, so the next call for this path tries to
					// decode again.
					return Bitmap.createBitmap(50, 50, Bitmap.Config.RGB_565);
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return null;
	}

	public static Drawable toDrawable(Context context, Bitmap bitmap) {
		// 计算缩放比例
		if (screenDensity == 0) {
			DisplayMetrics metrics = new DisplayMetrics();
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
			screenDensity = metrics.densityDpi;
		}
		// Scale is density over 240, and the target density becomes density squared over 240; e.g.
		// 480 dpi gives scale 2 and target 960, while 240 dpi stays 240.
		float scale = screenDensity * 1.0f / DisplayMetrics.DENSITY_HIGH;
		// 根据屏幕的大小来缩小bitmap
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		drawable.setTargetDensity((int) (screenDensity * scale));
		return drawable;
	}
}
