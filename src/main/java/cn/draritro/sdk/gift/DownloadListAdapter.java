/*
 * Adapts a list of AppInfo entries into InfoView rows showing rating, details, title, an icon and
 * an action button. Icons come from a per-app cache file through a path-keyed memory cache; when
 * no drawable results, the default icon is shown and an icon download is started once for that
 * position. The button's background depends first on whether the APK file is usable and otherwise
 * on the state of a DownloadManager2 task with the same appId. Clicking the button reads the
 * AppInfo from the button's tag and installs, resumes or starts an APK download. APK tasks carry
 * the shared RefreshListener, so each state change posts to handler, whose notifyDataSetChanged
 * rebinds the rows on the handler's looper.
 */
package cn.draritro.sdk.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import cn.draritro.sdk.entry.AppInfo;
import cn.draritro.sdk.task.DownloadListener;
import cn.draritro.sdk.task.DownloadManager2;
import cn.draritro.sdk.task.DownloadTask;
import cn.draritro.sdk.task.TaskExecutor;
import cn.draritro.sdk.ui2.InfoView;
import cn.draritro.sdk.util.BitmapMemoryCache;
import cn.draritro.sdk.util.DebugLog;
import cn.draritro.sdk.util.FileUtils;
import cn.draritro.sdk.util.GradientDrawables;
import cn.draritro.sdk.util.SdkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Package-private so InstallRunnable can pass it to ApiClient.
     */
    Context context;
    /**
     * May be null; getCount then reports 0, and addEntries creates a new list before appending.
     */
    private List<AppInfo> entries;
    private BitmapMemoryCache imageCache;
    protected Drawable defaultDrawable;
    /**
     * When true, loadDrawable returns defaultDrawable on a cache miss and startDownload starts
     * nothing.
     */
    private boolean paused;
    /**
     * Positions, not appIds, whose icon download was already requested; nothing here removes them,
     * so each position requests at most one icon download for the adapter's lifetime.
     */
    private Set pendingIds = new HashSet();
    private Map iconFiles = new HashMap();
    /**
     * Screen densityDpi, read once in the constructor and used to set the target density of icon
     * bitmaps.
     */
    private int density = 0;
    private DownloadManager2 downloadManager;

    // 收到回调后通过消息刷新列表
    Handler handler = new RefreshHandler(this);

    /**
     * Shared listener for every APK task this adapter starts or finds, so each state change of
     * those tasks refreshes the list.
     */
    private DownloadListener listener = new RefreshListener(this);


    /**
     * The caller's list is kept by reference, so addEntries appends to that same list; the default
     * icon is looked up by resource name in the app's package.
     */
    public DownloadListAdapter(Context context, List<AppInfo> entries) {
        this.context = context;
        this.entries = entries;
        this.imageCache = BitmapMemoryCache.getInstance(context);


        final DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        density = metrics.densityDpi;
        this.defaultDrawable = context.getResources().getDrawable(context.getResources().getIdentifier("kkk_default", "", context.getPackageName()));
        downloadManager = DownloadManager2.getInstance(context);
    }

    /**
     * 根据文件加载BitmapDrawable
     */
    private Drawable loadDrawable(File file) {
        // Yields null when file is null or no bitmap comes from the memory cache or disk; bindView
        // then shows the default icon and requests a download.
        Drawable backgroundDrawable = null;
        if (file != null) {
            Bitmap bitmap = null;
            // The memory cache is keyed by file path, the same key decodeBitmap stores under.
            bitmap = imageCache.get(file.getPath());
            if (bitmap == null && paused)
                return defaultDrawable; // 不加载了，直接返回默认图
            if (null == bitmap && file.exists() && file.isFile()) {
                bitmap = decodeBitmap(file);
            }
            if (bitmap != null) {
                // Target density is densityDpi squared over 240: at 480 dpi it is 480 * (480 /
                // 240) = 960, at 240 dpi it stays 240.
                backgroundDrawable = new BitmapDrawable(bitmap);
                ((BitmapDrawable) backgroundDrawable).setTargetDensity((int) (density * (density * 1.0f / 240)));
            }
        }
        return backgroundDrawable;
    }

    /**
     * 下载APK
     */
    private void downloadApk(AppInfo appInfo) {
        // A null APK file means no storage location; the user gets a toast and no task starts.
        File file = FileUtils.getApkFile(context, appInfo, appInfo.downloadUrl);

        if (file == null) {
            SdkUtils.showToast(this.context, "您手机没有挂载SDcard，没法保存下载内容！\n如果您手机正在连接着USB，可以试试断开USB连接，然后重新下载！");
        } else {
            // Sends action "6" through ApiClient via TaskExecutor before the download task is
            // built.
            TaskExecutor.getInstance().execute(new InstallRunnable(this));
            DebugLog.debug("APKFile path" + file.getAbsolutePath());
            // Constructor argument 1 here against 0 for icon tasks in startDownload; the shared
            // listener makes each state change refresh the list.
            DownloadTask task = new DownloadTask(context, appInfo.downloadUrl, file, 1);
            task.setListener(listener);
            // A non-numeric appId throws NumberFormatException here, after InstallRunnable was
            // already submitted but before the task starts.
            int appId = Integer.parseInt(appInfo.appId);
            task.setAppId(appId);
            task.setType("1");
            task.setTitle(appInfo.appName);
            task.setFlag("1");
            task.start();
        }
    }

    /**
     * 解码图片
     */
    private Bitmap decodeBitmap(File file) {
        // The decoded result, null or not, is stored in the cache under the file path so later
        // loadDrawable calls find it there.
        if (file != null && file.exists() && !file.isDirectory()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            imageCache.put(file.getPath(), bitmap);
            return bitmap;
        } else {
            return null;
        }
    }

    public Drawable getDefaultDrawable() {
        return defaultDrawable;
    }

    /**
     * Does nothing when imgUrl is null, when paused, or when the position is already pending. The
     * position is marked pending before the cache file is resolved, so a null file means no retry
     * for that position.
     */
    public void startDownload(int appId, int position, String imgUrl) {
        if (imgUrl != null) {
            if (paused) // 不下载了。。。
                return;
            if (!pendingIds.contains(position)) {
                pendingIds.add(position);
                File file = FileUtils.getCacheFile(appId, imgUrl);
                if (file != null) {
                    DownloadTask task = new DownloadTask(this.context, imgUrl, file, 0);
                    // Each icon task gets its own CompletionListener, which refreshes the list
                    // only on state 4.
                    task.setListener(new CompletionListener(this));
                    task.start();
                }
            }
        }
    }

    protected void bindView(int position, View view) {
        AppInfo appInfo = this.entries.get(position);
        if (appInfo != null) {
            InfoView infoView = (InfoView) view;
            // The rating is parsed as a float and truncated, so "3.7" shows as 3; a non-numeric
            // rating or appId throws out of getView.
            infoView.setRating((int) Float.parseFloat(appInfo.rating));
            infoView.setDetail(appInfo.appType, appInfo.fileSize);
            infoView.setTitle(appInfo.appName);
            int appId = Integer.parseInt(appInfo.appId);

            // A null drawable (no cache file, or no readable icon yet) shows the default icon and
            // requests an icon download for this position.
            Drawable drawable = loadItemDrawable(appId, position, appInfo.iconUrl);
            if (drawable == null) {
                drawable = getDefaultDrawable();
                appId = Integer.parseInt(appInfo.appId);
                startDownload(appId, position, appInfo.iconUrl);
            }
            infoView.setIcon(drawable);
            infoView.actionView.setTag(appInfo);
            // Rows are reused, so the button is first reset to the drawable also used for states
            // 3, 5 and 6, clearing the previous item's look; the branches below may overwrite it.
            infoView.actionView.setBackgroundDrawable(SdkUtils.createTintedStateDrawable(this.context, 0xFFFF7E00, 0xFFE27000, 7));
            infoView.actionView.setText("");
            // 检测文件是否存在并且是否可用
            File apkFile = FileUtils.getApkFile(context, appInfo, appInfo.downloadUrl);
            boolean usable = FileUtils.isFileUsable(apkFile);
            if (!usable) {
                // 这里做判断，如果本地存在相同任务
                DownloadTask downloadTask = null;
                // 判断是否有对应任务
                for (DownloadTask task : downloadManager.getTasks()) {
                    if (task.getAppId() == Integer.parseInt(appInfo.appId)) {
                        downloadTask = task;
                        break;
                    }
                }
                // 如果对应任务存在
                if (downloadTask != null) {
                    // Re-attaching the shared listener makes later state changes of this existing
                    // task refresh the list too.
                    downloadTask.setListener(listener);
                    switch (downloadTask.getState()) {
                        case 0:
                        case 1:
                        case 2:
                            // States 0, 1 and 2 get a flat single-colour gradient instead of a
                            // state drawable.
                            Drawable backgroundDrawable = GradientDrawables.createSingleColorGradient(0xFFADADAD, 7, 0);
                            infoView.actionView.setBackgroundDrawable(backgroundDrawable);
                            infoView.actionView.setText("");
                            break;
                        case 3:
                        case 5:
                            infoView.actionView.setBackgroundDrawable(SdkUtils.createTintedStateDrawable(this.context, 0xFFFF7E00, 0xFFE27000, 7));
                            infoView.actionView.setText("");
                            break;
                        case 4:
                            if (!FileUtils.isFileUsable(FileUtils.getApkFile(context, appInfo, appInfo.downloadUrl))) {
                                infoView.actionView.setBackgroundDrawable(SdkUtils.createTintedStateDrawable(this.context, 0xFFFF7E00, 0xFFE27000, 7));
                                infoView.actionView.setText("");
                            } else {
                                infoView.actionView.setBackgroundDrawable(SdkUtils.createStateDrawable(this.context, 0xFFE04E3E, 0xFFE75B4C));
                                infoView.actionView.setText("");
                            }
                            break;
                        case 6:
                            // 存在的任务
                            infoView.actionView.setBackgroundDrawable(SdkUtils.createTintedStateDrawable(this.context, 0xFFFF7E00, 0xFFE27000, 7));
                            infoView.actionView.setText("");
                            break;
                        // Any other state keeps the background set above.
                        default:
                            break;
                    }
                }
            } else {
                // A usable APK file gets its own two-colour state drawable regardless of any task.
                infoView.actionView.setBackgroundDrawable(SdkUtils.createStateDrawable(this.context, 0xFF0B9EE0, 0xFF4EBDEF));
                infoView.actionView.setText("");
            }
        }
    }

    /**
     * Null input is ignored; this does not call notifyDataSetChanged, so callers must refresh the
     * list themselves.
     */
    public void addEntries(List<AppInfo> entries) {
        if (entries == null) {
            return;
        }
        if (this.entries == null) {
            this.entries = new ArrayList<AppInfo>();
        }
        this.entries.addAll(entries);
    }

    /**
     * Null when FileUtils yields no cache file; otherwise the file is recorded for the position
     * and its drawable returned, which may still be null.
     */
    public Drawable loadItemDrawable(int appId, int position, String iconUrl) {
        File file = FileUtils.getCacheFile(appId, iconUrl);
        if (file == null) {
            return null;
        }
        iconFiles.put(position, file);
        return this.loadDrawable(file);
    }

    @Override
    public int getCount() {
        return entries == null ? 0 : this.entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row stores itself as its own tag, so a recycled convertView gives the same
        // InfoView back through getTag.
        InfoView view = null;
        if (convertView == null) {
            view = new InfoView(this.context);
            // 视图本身作为标记
            view.setTag(view);
            convertView = view;
        } else {
            view = (InfoView) convertView.getTag();
        }
        // The listener is set on every bind; onClick finds the row's AppInfo in the tag that
        // bindView put on the action view.
        view.actionView.setOnClickListener(this);
        bindView(position, view);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        AppInfo appInfo = (AppInfo) v.getTag();
        if (appInfo != null) {
            // 判断文件是否存在
            File file = FileUtils.getApkFile(context, appInfo, appInfo.downloadUrl);
            boolean usable = FileUtils.isFileUsable(file);
            // With no usable APK file: a matching task in state 3 or 5 is resumed, in state 4 it
            // installs if the file is now usable or else downloads again, in state 6 it downloads
            // again, and other states do nothing; no matching task starts a new download.
            if(!usable){
                DownloadTask downloadTask = null;
                // 判断是否有对应任务
                for (DownloadTask task : downloadManager.getTasks()) {
                    if (task.getAppId() == Integer.parseInt(appInfo.appId)) {
                        downloadTask = task;
                        break;
                    }
                }
                if (downloadTask!=null){
                    downloadTask.setListener(listener);

                    switch (downloadTask.getState()){
                        case 3:
                        case 5: downloadTask.resume();
                            break;
                        case 4:// 判断本地是否存在，存在则安装，不存在则下载
                            if(FileUtils.isFileUsable(FileUtils.getApkFile(context, appInfo, appInfo.downloadUrl)))
                                SdkUtils.installApk(context, FileUtils.getApkFile(context, appInfo, appInfo.downloadUrl));
                            else
                                downloadApk(appInfo);
                            break;
                        case 6:
                            // 存在的任务
                            downloadApk(appInfo);
                            break;
                    }
                }else {
                    // 下载操作
                    downloadApk(appInfo);
                }
            } else {
                // 安装操作
                SdkUtils.installApk(context, FileUtils.getApkFile(context, appInfo, appInfo.downloadUrl));
            }
        }

    }
}
