package cn.draritro.sdk.util;

import android.graphics.Bitmap;
import android.os.Message;

import java.lang.ref.SoftReference;

import cn.draritro.sdk.task.DownloadListener;
import cn.draritro.sdk.task.DownloadTask;

/**
 * Download callback that decodes a finished image file and hands the bitmap to every listener
 * registered for the request's owner.
 */
class PageLoadListener implements DownloadListener {

	final ImageLoader loader;

	PageLoadListener(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onProgress(DownloadTask task, long b) {
	}

	@Override
	public void onStateChanged(DownloadTask task, int dfstate) {
		// Only state 4 triggers decoding; every other state, and all progress updates, are
		// ignored.
		if (dfstate == 4) {
			ImageRequest request = (ImageRequest) task.getTag();
			if (request != null) {
				Bitmap mp = loader.decodeBitmap(task.getFilePath(), request);
				// 解码成功，通知所有监听者
				if (mp != null) {
					// The listener list is locked for the whole loop. Each matching listener
					// re-puts the same cache entry under the key "ownerId_index_url".
					synchronized (loader.listeners) {
						for (ImageListener listener : loader.listeners) {
							if (listener.size == request.type) {
								loader.softCache.put(request.type + "_"
										+ request.height + "_" + request.url, new SoftReference<Bitmap>(
										mp));
								Message msg = Message.obtain();
								msg.arg1 = request.type;
								msg.arg2 = request.height;
								msg.obj = mp;
								listener.sendMessage(msg);
							}
						}
					}
				}
			}
		}

	}
}
