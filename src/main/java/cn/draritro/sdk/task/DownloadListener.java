package cn.draritro.sdk.task;

/**
 * Hears a DownloadTask: the bytes it has so far, and each new state (4 = finished).
 */
public interface DownloadListener {
    void onProgress(DownloadTask task, long bytes);

    void onStateChanged(DownloadTask task, int state);
}
