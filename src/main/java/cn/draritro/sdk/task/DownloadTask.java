/*
 * Each start() runs run() on a fresh thread: it sends a Range header from the bytes already on
 * disk, appends when the server answers 206, rewrites the file otherwise, and moves state and
 * progress as it reads. state and progress are volatile so other threads can poll getState and
 * getProgress while the download thread writes them. The listener, title and showNotification are
 * read on that thread, so they belong set before start().
 */
package cn.draritro.sdk.task;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageInfo;

import cn.draritro.sdk.util.SdkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a url into a file on its own thread. States: 1 connecting, 2 loading, 4 finished,
 * 5 failed (resume() goes on from the bytes already there). A task made for an app (mode 1 or
 * true) is listed in DownloadManager2. With showNotification set it posts its progress, and once
 * finished a tap installs the file.
 */
public class DownloadTask implements Runnable {
    private final Context context;
    private final String url;
    private final File file;
    private DownloadListener listener;
    private Object tag;
    private volatile int state;
    private volatile int progress;
    private int appId;
    private String title, type, flag;
    private boolean showNotification;

    public DownloadTask(Context context, String url, File file, int mode) {
        // Only mode 1 counts as an app download; every other value builds an unlisted task.
        this(context, url, file, mode == 1);
    }

    public DownloadTask(Context context, String url, File file, boolean app) {
        this.context = context;
        this.url = url;
        this.file = file;
        if (app) {
            // The task joins the shared list at construction, before start, and nothing here
            // removes it.
            DownloadManager2.getInstance(context).getTasks().add(this);
        }
    }

    public void start() {
        // State 1 is set on the caller's thread, so the listener and notification hear it before
        // the download thread exists.
        setState(1);
        new Thread(this).start();
    }

    public void resume() {
        start();
    }

    @Override
    public void run() {
        try {
            file.getParentFile().mkdirs();
            // Resume point: with 3000 bytes already on disk the request asks for bytes=3000-.
            long done = file.exists() ? file.length() : 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestProperty("Range", "bytes=" + done + "-");
            // A reply other than 206 carries the whole file, so counting restarts at 0 and the
            // file is then opened without append, replacing what was there.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                done = 0;
            }
            // getContentLength is the remaining length: 3000 done plus 7000 sent gives 10000, so
            // at 5500 bytes progress is 55. An unknown length (-1) on a fresh start leaves total
            // at -1 and progress at 0 until the end.
            long total = done + conn.getContentLength();
            setState(2);
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file, done > 0);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                int last = progress;
                // The long arithmetic runs before the int cast, so done * 100 cannot overflow an
                // int on large files.
                progress = total > 0 ? (int) (done * 100 / total) : 0;
                // The notification is re-posted only when the whole percent changes, while the
                // listener hears every chunk.
                if (progress != last) {
                    notifyProgress();
                }
                if (listener != null) {
                    listener.onProgress(this, done);
                }
            }
            out.close();
            in.close();
            // Set to 100 at the end even when the length was unknown.
            progress = 100;
            setState(4);
        } catch (Exception e) {
            // Any exception, a failed connection or write included, ends in state 5; bytes already
            // written stay in the file for resume().
            setState(5);
        }
    }

    private void setState(int state) {
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(this, state);
        }
        notifyProgress();
    }

    private void notifyProgress() {
        if (!showNotification) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("download", "download",
                NotificationManager.IMPORTANCE_LOW));
        Notification.Builder builder = new Notification.Builder(context, "download")
                .setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title);
        if (state == 4) {
            builder.setContentText("下载完成，点击安装").setAutoCancel(true).setContentIntent(PendingIntent.getActivity(context,
                    getNotificationId(), SdkUtils.getInstallIntent(file), PendingIntent.FLAG_IMMUTABLE));
        } else {
            builder.setProgress(100, progress, false);
        }
        manager.notify(getNotificationId(), builder.build());
    }

    public int getState() { return state; }
    public int getProgress() { return progress; }
    public String getFilePath() { return file.getAbsolutePath(); }
    public void setListener(DownloadListener listener) { this.listener = listener; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public int getAppId() { return appId; }
    public void setAppId(int appId) { this.appId = appId; }
    public void setTitle(String title) { this.title = title; }
    public void setType(String type) { this.type = type; }
    public void setFlag(String flag) { this.flag = flag; }
    public void setShowNotification(boolean show) { this.showNotification = show; }

    /** The notification of this download, the one the install receiver clears. */
    public int getNotificationId() {
        // Derived from the url, so two tasks for the same url share one notification id.
        return url.hashCode();
    }

    /** The package of the downloaded apk, null while it cannot be read. */
    public String getPackageName() {
        // Parses the file as an apk archive; an incomplete or non-apk file gives null.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(getFilePath(), 0);
        return info == null ? null : info.packageName;
    }
}
