package cn.draritro.sdk.task;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app downloads of this process, for the screens that show them and the install receiver.
 */
public class DownloadManager2 {
    private static DownloadManager2 instance;
    private final List<DownloadTask> tasks = new CopyOnWriteArrayList<DownloadTask>();

    public static synchronized DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    public List<DownloadTask> getTasks() {
        return tasks;
    }
}
