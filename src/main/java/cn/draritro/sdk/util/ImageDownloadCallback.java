/*
 * Turns a finished image download into messages. When a task reaches state 4, it decodes the file
 * using the task's ImageRequest, caches the bitmap, and sends it to each listener whose ownerId
 * matches the request's ownerId.
 */
package cn.draritro.sdk.util;

import android.graphics.Bitmap;
import android.os.Message;

import java.lang.ref.SoftReference;

import cn.draritro.sdk.task.DownloadListener;
import cn.draritro.sdk.task.DownloadTask;

class ImageDownloadCallback implements DownloadListener {

	final ImageLoader loader;

	ImageDownloadCallback(ImageLoader loader) {
		this.loader = loader;
	}

	/**
	 * Progress is ignored; only state changes drive this callback.
	 */
	@Override
	public void onProgress(DownloadTask task, long bytes) {
	}

	@Override
	public void onStateChanged(DownloadTask task, int state) {
		if (state == 4) {
			// The task's tag must be an ImageRequest or null, since any other tag type throws a
			// ClassCastException here.
			ImageRequest request = (ImageRequest) task.getTag();
			if (request != null) {
				Bitmap bitmap = loader.decodeBitmap(task.getFilePath(), request);
				// 解码成功，通知所有监听者
				if (bitmap != null) {
					// The listener list is locked for the whole loop. Each matching listener
					// re-puts the same cache entry under the key "ownerId_index_url".
					synchronized (loader.listeners) {
						for (ImageListener listener : loader.listeners) {
							if (listener.ownerId == request.ownerId) {
								loader.softCache.put(request.ownerId + "_"
										+ request.index + "_" + request.url, new SoftReference<Bitmap>(
										bitmap));
								Message msg = Message.obtain();
								msg.arg1 = request.ownerId;
								msg.arg2 = request.index;
								msg.obj = bitmap;
								listener.sendMessage(msg);
							}
						}
					}
				}
			}
		}

	}
}
