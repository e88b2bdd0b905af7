/*
 * Builds an app detail screen with two parts: a grey bottom bar holding an action button and two
 * progress bars, and a scroll area above it showing the icon, title, rating, screenshots, version,
 * platform and an expandable description. The action button chooses what to do from two things:
 * whether the APK file for gameInfo is already usable, and the state of currentTask. currentTask
 * is set either by startDownload or by refreshButton when it finds a task with the same appId in
 * the download manager's list. Download callbacks are not applied to views here; they are
 * forwarded as messages to handler. The constructor must set gameInfo, gameDetail, tasks,
 * defaultIcon and densityDpi before it builds the views, because the builders read them.
 */
package cn.draritro.sdk.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.text.TextUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import cn.draritro.sdk.task.DownloadListener;
import cn.draritro.sdk.task.DownloadManager2;
import cn.draritro.sdk.task.DownloadTask;
import cn.draritro.sdk.entry.AppDetail;
import cn.draritro.sdk.entry.AppInfo;
import cn.draritro.sdk.util.BitmapMemoryCache;
import cn.draritro.sdk.util.DebugLog;
import cn.draritro.sdk.util.DensityUtil;
import cn.draritro.sdk.util.FileUtils;
import cn.draritro.sdk.util.SdkUtils;
import cn.draritro.sdk.util.StringUtils;

public class DetailView extends TopBarView implements View.OnClickListener, DownloadListener {
	Context context;
	LinearLayout buttonLayout;
	LinearLayout progressLayout;

	private ProgressBar downloadProgress;
	private ProgressBar unzipProgress;

	private TextView descriptionText;
	private Gallery screenshotGallery;
	Button actionButton;
	InfoView infoView;

	private TextView expandText;
	private LayoutParams layoutParams;
	private BitmapMemoryCache imageCache;
	private int densityDpi;
	private AppDetail gameDetail;
	private Drawable defaultIcon;
	private DownloadManager2 downloadManager;
	private List tasks;
	AppInfo gameInfo;
	int channel;

	Handler handler;

	/**
	 * Looks in the shared memory cache first and decodes the file only on a miss. Returns null if
	 * the file is null, if an uncached file is missing or is not a regular file, or if decoding
	 * gives no bitmap.
	 */
	private Drawable loadDrawable(File file) {
		Drawable d = null;
		if (file != null) {
			Bitmap bitmap = imageCache.get(file.getPath());
			if (bitmap == null
					&& (file.exists() && file.isFile())) {
				bitmap = decodeBitmap(file);
			}
			if (bitmap != null) {
				// The target density is densityDpi squared over 240. For example, 480 dpi gives
				// 960, 240 gives 240, and 160 gives (int) 106.67 = 106.
				d = new BitmapDrawable(bitmap);
				((BitmapDrawable) d).setTargetDensity((int) (densityDpi * (densityDpi * 1.0f / 240.0f)));
			}
		}
		return d;
	}

	/**
	 * 开始下载
	 */
	private void startDownload(AppInfo info) {
		// A null file means there is nowhere to save the APK, so the button bar is restored and
		// the progress bars are hidden.
		File file = FileUtils.getApkFile(context, info, info.downloadUrl);
		if (file == null) {
			buttonLayout.setVisibility(VISIBLE);
			progressLayout.setVisibility(GONE);
			SdkUtils.showToast(getContext(), "您手机没有挂载SDcard，没法保存下载内容！\n" + "如果您手机正在连接着USB，可以试试断开USB连接，然后重新下载！");
		} else {
			SdkUtils.reportAction(context, "6");
			DebugLog.debug("APKFile path" + file.getAbsolutePath());
			DownloadTask task = new DownloadTask(context, info.downloadUrl,
					file, true);
			task.setListener(this);
			// Integer.parseInt throws if appId is not numeric. refreshButton and onClick match
			// tasks against this id.
			task.setAppId(Integer.parseInt(info.appId));
			task.setShowNotification(true);
			task.setTitle(info.appName);
			task.setType("1");
			task.start();
			// currentTask changes only when a task is actually started. If the file was null, any
			// earlier task is kept.
			currentTask = task;
		}

	}
	
	private DownloadTask currentTask;

	/**
	 * Shows exactly one of the two bars and hides the other. Both bars have a maximum of 100, so
	 * progress is read as 0–100.
	 */
	void updateProgress(boolean download, int progress) {
		if (download) {
			downloadProgress.setVisibility(VISIBLE);
			downloadProgress.setProgress(progress);
			unzipProgress.setVisibility(GONE);
		} else {
			downloadProgress.setVisibility(GONE);
			unzipProgress.setProgress(progress);
			unzipProgress.setVisibility(VISIBLE);
		}
	}

	/**
	 * Returns null when there is no cache path or the file cannot be loaded. createInfoView then
	 * falls back to defaultIcon and starts an icon download.
	 */
	public Drawable getIcon(int appId, int channel, String iconUrl) {

		File file = FileUtils.getCacheFile(appId, iconUrl);
		Drawable icon;
		if (file == null) {
			icon = null;
		} else {
			icon = loadDrawable(file);
		}

		return icon;
	}

	public DetailView(Context context, AppInfo appInfo, AppDetail detailInfo,
			int channel) {
		super(context);
		handler = new MessageHandler(this);
		setBackVisible(true);
		this.context = context;
		gameInfo = appInfo;
		this.channel = channel;
		// The cache is shared through getInstance, so bitmaps decoded here can be reused by other
		// users of the same cache.
		imageCache = BitmapMemoryCache.getInstance(context);
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		densityDpi = dm.densityDpi;
		this.gameDetail = detailInfo;
		defaultIcon = context.getResources().getDrawable(
				context.getResources().getIdentifier("kkk_default", "drawable",
						context.getPackageName()));
		setOrientation(LinearLayout.VERTICAL);
		downloadManager = DownloadManager2.getInstance(context);
		// The task list is read once here. refreshButton scans it to reattach to a download
		// already running for this app.
		tasks = downloadManager.getTasks();

		RelativeLayout rl = new RelativeLayout(context);
		rl.setBackgroundColor(Color.WHITE);
		addView(rl, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		// Built first, because createButtonBar calls refreshButton, and that call needs gameInfo,
		// tasks and context to be set already.
		View infoButtonLayout = createButtonBar();
		infoButtonLayout.setId(0X65);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addView(infoButtonLayout, rp);

		View scroll = createInfoView();
		rp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rp.addRule(RelativeLayout.BELOW, 0x64);
		// ABOVE 0x65 keeps the scroll area from overlapping the bottom bar, which is pinned to the
		// parent's bottom edge.
		rp.addRule(RelativeLayout.ABOVE, 0x65);
		rp.topMargin = 0;

		rl.addView(scroll, rp);

	}

	/**
	 * The listener gets back clicks, and through onClick it also gets clicks on any view whose id
	 * is neither 50 nor 17.
	 */
	public void setClickListener(OnClickListener listener) {
		clickListener2 = listener;
		setOnBackClickListener(clickListener2);
	}

	private View.OnClickListener clickListener2;

	/**
	 * Must be called after construction, because screenshotGallery is created in createInfoView.
	 * With more than two items the gallery opens on index 2; for example, five screenshots start
	 * on the third one.
	 */
	public void setGalleryAdapter(BaseAdapter adapter) {
		screenshotGallery.setAdapter(adapter);
		int count = adapter.getCount();
		if (count > 2) {
			screenshotGallery.setSelection(2);
		}
	}

	@Override
	public void onStateChanged(DownloadTask task, int state) {
		// Only the task travels in the message, with what 1 for a state change and 2 for progress.
		// The state and fileSize arguments are dropped, so the receiver must read them back from
		// the task.
		handler.obtainMessage(1, task).sendToTarget();
	}

	@Override
	public void onProgress(DownloadTask task, long fileSize) {
		handler.obtainMessage(2, task).sendToTarget();

	}

	/**
	 * 底部按钮栏
	 */
	public View createButtonBar() {
		// This local variable shadows the field. It is the outer grey bar, while this.buttonLayout
		// is the inner row that holds only the action button.
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setBackgroundColor(0xffe9e9e9);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setPadding(0, DensityUtil.dpToPx(context, 5), 0,
				DensityUtil.dpToPx(context, 5));
		buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
		this.buttonLayout = new LinearLayout(context);
		this.buttonLayout.setGravity(Gravity.CENTER);
		this.buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParams = new LinearLayout.LayoutParams(

		LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		layoutParams.rightMargin = DensityUtil.dpToPx(context, 40);
		layoutParams.leftMargin = DensityUtil.dpToPx(context, 40);
		// The same params object, with 40dp side margins, is used for both the button row and
		// progressLayout. refreshButton then shows one and hides the other.
		buttonLayout.addView(this.buttonLayout, layoutParams);
		progressLayout = new LinearLayout(context);
		progressLayout.setOrientation(LinearLayout.HORIZONTAL);
		progressLayout.setGravity(Gravity.CENTER);
		buttonLayout.addView(progressLayout, layoutParams);
		actionButton = new Button(context);
		actionButton.setBackgroundDrawable(SdkUtils.createTintedStateDrawable(context,
				0xffff7e00, 0xffe27000, 7));
		actionButton.setGravity(Gravity.CENTER);
		actionButton.setTextColor(Color.WHITE);
		actionButton.setTextSize(22);
		actionButton.setPadding(DensityUtil.dpToPx(context, 30), DensityUtil.dpToPx(context, 7),
				DensityUtil.dpToPx(context, 30), DensityUtil.dpToPx(context, 7));

		// Id 50 is the one onClick uses to run the download or install logic.
		actionButton.setId(50);
		actionButton.setOnClickListener(this);

		this.buttonLayout.addView(actionButton, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		downloadProgress = new ProgressBar(context,
				null, android.R.attr.progressBarStyleHorizontal);
		downloadProgress.setIndeterminate(false);
		Drawable progressDrawable = new ClipDrawable(context
				.getResources().getDrawable(context.getResources().getIdentifier("kkk_bg_download2", "drawable",
						context.getPackageName())), Gravity.LEFT,
				ClipDrawable.HORIZONTAL);
		LayerDrawable d = new LayerDrawable(new Drawable[] {
				context.getResources().getDrawable(context.getResources().getIdentifier("kkk_bg_download", "drawable",
						context.getPackageName())), progressDrawable });
		// ProgressBar finds its layers by these ids, so only the clipped progress layer grows with
		// the value.
		d.setId(0, android.R.id.background);
		d.setId(1, android.R.id.progress);
		downloadProgress.setProgressDrawable(d);
		downloadProgress.setMax(100);

		// The field is reused here to give both progress bars a 40dp height.
		layoutParams = new LinearLayout.LayoutParams(

		LayoutParams.FILL_PARENT, DensityUtil.dpToPx(context, 40));

		progressLayout.addView(downloadProgress, layoutParams);

		unzipProgress = new ProgressBar(context,
				null, android.R.attr.progressBarStyleHorizontal);
		unzipProgress.setIndeterminate(false);
		Drawable pd = new ClipDrawable(context
				.getResources().getDrawable(context.getResources().getIdentifier("kkk_bg_download3", "drawable",
						context.getPackageName())), Gravity.LEFT,
				ClipDrawable.HORIZONTAL);
		LayerDrawable ld = new LayerDrawable(new Drawable[] {
				context.getResources().getDrawable(context.getResources().getIdentifier("kkk_bg_download", "drawable",
						context.getPackageName())), pd });
		ld.setId(0, android.R.id.background);
		ld.setId(1, android.R.id.progress);
		unzipProgress.setProgressDrawable(ld);
		unzipProgress.setMax(100);

		progressLayout.addView(unzipProgress, layoutParams);

		// It starts INVISIBLE rather than GONE. refreshButton, called next, decides which half is
		// shown.
		progressLayout.setVisibility(View.INVISIBLE);

		// Must run last, because it may call updateProgress, which needs both bars to exist.
		refreshButton();
		return buttonLayout;
	}

	/**
	 * 刷新按钮状态
	 */
	public void refreshButton() {
		String downloadUrl = gameInfo.downloadUrl;
		File file = FileUtils.getApkFile(context, gameInfo, downloadUrl);

		// A usable APK takes priority over any download state, so the button offers install and
		// the progress area is hidden.
		boolean installed = FileUtils.isFileUsable(file);
		if (installed) {
			actionButton.setText("点击安装");
			actionButton.setBackgroundDrawable(SdkUtils.createStateDrawable(context,
					0xff0b9ee0, 0xff4ebdef));
			buttonLayout.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.GONE);
		} else {

			actionButton.setText("免费下载");

			// Every task with a matching appId is bound to this view, and the last match becomes
			// currentTask. If none matches, the visibilities set earlier are left as they are.
			Iterator it = tasks.iterator();
			while (it.hasNext()) {
				DownloadTask task = (DownloadTask) it.next();
				int id = task.getAppId();
				if (id == Integer.parseInt(gameInfo.appId)) {
					task.setListener(this);
					currentTask = task;
					int state = task.getState();
					switch (state) {
					// States 0–2 show the progress area with the download bar filled to the task's
					// progress.
					case 0:
					case 1:
					case 2:
						buttonLayout.setVisibility(View.GONE);
						progressLayout.setVisibility(View.VISIBLE);
						int progress = task.getProgress();
						updateProgress(true, progress);

						break;
					// States 3 and 5 show a continue button. The progress value goes into the
					// unzip bar, which stays hidden because progressLayout is GONE.
					case 3:
					case 5:
						actionButton.setText("继续下载");
						actionButton.setBackgroundDrawable(SdkUtils.createTintedStateDrawable(context,
								0xffff7e00, 0xffe27000,
								7));
						buttonLayout.setVisibility(View.VISIBLE);
						progressLayout.setVisibility(View.GONE);

						progress = task.getProgress();
						updateProgress(false, progress);

						break;
					// The file is checked again, and the button changes to install only if the APK
					// is now usable. Otherwise the "free download" text set above stays.
					case 4:
						String downloadUrl2 = gameInfo.downloadUrl;
						File file2 = FileUtils.getApkFile(context, gameInfo, downloadUrl2);

						boolean installed2 = FileUtils.isFileUsable(file2);
						buttonLayout.setVisibility(View.VISIBLE);
						progressLayout.setVisibility(View.GONE);

						if (installed2) {
							actionButton.setText("点击安装");
							actionButton.setBackgroundDrawable(SdkUtils
									.createStateDrawable(context, 0xff0b9ee0,
											0xff4ebdef));
						}

						break;
					case 6:

						buttonLayout.setVisibility(View.VISIBLE);
						progressLayout.setVisibility(View.GONE);

						break;
					default:

						buttonLayout.setVisibility(View.VISIBLE);
						progressLayout.setVisibility(View.GONE);

					}
				}
			}

		}
	}

	/**
	 * Does nothing when either the url or the cache path is null. The task is created with false
	 * instead of true, and it gets no appId, title or notification.
	 */
	public void downloadIcon(int appId, String url) {
		if (url == null) {
		} else {
			File file = FileUtils.getCacheFile(appId, url);
			if (file == null) {
			} else {

				DownloadTask task = new DownloadTask(context, url,
						file, false);
				task.setListener(new DownloadListenerAdapter(this));
				task.start();
			}
		}

	}

	/**
	 * The decoded bitmap is stored under the file path, so the next loadDrawable for the same file
	 * skips decoding.
	 */
	private Bitmap decodeBitmap(File file) {
		if (file != null && file.exists() && !file.isDirectory()) {
			Bitmap b = BitmapFactory.decodeFile(file.getPath());
			imageCache.put(file.getPath(), b);
			return b;
		}
		return null;
	}

	/**
	 * 游戏信息界面.
	 */
	public View createInfoView() {
		ScrollView sv = new ScrollView(context);

		LinearLayout ll = new LinearLayout(context);

		ll.setOrientation(LinearLayout.VERTICAL);
		sv.addView(ll, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		infoView = new InfoView(context);

		// The action view inside InfoView is hidden, so the bottom bar is the only download
		// control on this screen.
		infoView.actionView.setVisibility(View.GONE);

		infoView.setTitle(gameInfo.appName);

		infoView.setDetail(gameInfo.appType, gameInfo.fileSize + "");
		// The rating string is parsed as a float and cut down to an int, so "4.7" becomes 4. A
		// null or non-numeric rating throws.
		infoView.setRating((int) Float.parseFloat(gameInfo.rating));

		Drawable icon = getIcon(Integer.parseInt(gameInfo.appId), channel,
				gameInfo.iconUrl);
		// The default icon is shown at once while the real icon downloads into the same cache path
		// that getIcon reads.
		if (icon == null) {
			icon = defaultIcon;
			downloadIcon(Integer.parseInt(gameInfo.appId), gameInfo.iconUrl);
		}
		infoView.setIcon(icon);

		LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.topMargin = 0;

		ll.addView(infoView, lp);

		LinearLayout infoLayout = new LinearLayout(context);

		infoLayout.setOrientation(LinearLayout.VERTICAL);

		infoLayout.setPadding(DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 10),
				DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 10));

		lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		ll.addView(infoLayout, lp);

		LinearLayout bodyLL = new LinearLayout(context);

		bodyLL.setOrientation(LinearLayout.VERTICAL);
		lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		infoLayout.addView(bodyLL, lp);

		LinearLayout screenshotTitleArea = new LinearLayout(context);
		screenshotTitleArea.setOrientation(LinearLayout.HORIZONTAL);
		screenshotTitleArea.setGravity(Gravity.CENTER_VERTICAL);
		lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		bodyLL.addView(screenshotTitleArea, lp);

		TextView title = new TextView(context);
		title.setText("游戏截图");
		title.setTextSize(16);
		title.setTextColor(Color.BLACK);
		screenshotTitleArea.addView(title);

		// Stored in a field so that setGalleryAdapter can fill it later.
		screenshotGallery = new PageIndicatorGallery(context);

		screenshotGallery.setSpacing(DensityUtil.dpToPx(context, 5));
		screenshotGallery.setPadding(0, DensityUtil.dpToPx(context, 20), 0,
				DensityUtil.dpToPx(context, 30));
		bodyLL.addView(screenshotGallery);

		LinearLayout gameInfoArea = new LinearLayout(context);
		gameInfoArea.setOrientation(LinearLayout.VERTICAL);
		lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.topMargin = DensityUtil.dpToPx(context, 10);
		infoLayout.addView(gameInfoArea, lp);
		LinearLayout gameIntroTitleArea = new LinearLayout(context);
		gameIntroTitleArea.setOrientation(LinearLayout.HORIZONTAL);
		gameIntroTitleArea.setGravity(Gravity.CENTER_VERTICAL);
		lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		gameInfoArea.addView(gameIntroTitleArea, lp);
		TextView introTitle = new TextView(context);
		introTitle.setText("游戏介绍");
		introTitle.setTextColor(Color.BLACK);
		introTitle.setTextSize(16);
		gameIntroTitleArea.addView(introTitle);

		TextView introGameVersion = new TextView(context);
		String gameVersion = "游戏版本：  ";
		introGameVersion.setText(gameVersion + gameDetail.version);
		introGameVersion.setTextSize(14);
		introGameVersion.setTextColor(Color.BLACK);
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		gameInfoArea.addView(introGameVersion);

		TextView introSystemRequirement = new TextView(context);

		introSystemRequirement.setTextSize(14);
		introSystemRequirement.setTextColor(Color.BLACK);
		String platform = "系统要求：  ";
		introSystemRequirement.setText(platform + gameDetail.platform);
		gameInfoArea.addView(introSystemRequirement);
		TextView introTitle2 = new TextView(context);

		introTitle2.setText("游戏介绍:");
		introTitle2.setTextColor(Color.BLACK);
		introTitle2.setTextSize(14);
		gameInfoArea.addView(introTitle2);

		descriptionText = new TextView(context);
		descriptionText.setText(gameDetail.intro);
		descriptionText.setTextSize(14);
		// Tag "less" together with four max lines is the collapsed state that the id 17 branch of
		// onClick checks.
		descriptionText.setMaxLines(4);
		descriptionText.setTag("less");
		descriptionText.setId(16);
		descriptionText.setTextColor(Color.BLACK);
		gameInfoArea.addView(descriptionText, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		expandText = new TextView(context);
		expandText.setText("展开更多");
		expandText.setTextColor(Color.BLUE);
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.RIGHT;
		// Id 17 sends taps on this link to the expand branch of onClick.
		expandText.setId(17);
		expandText.setOnClickListener(this);
		gameInfoArea.addView(expandText, lp);

		return sv;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == 50) {
			String downloadUrl = gameInfo.downloadUrl;
			File file = FileUtils.getApkFile(context, gameInfo, downloadUrl);

			boolean downloaded = FileUtils.isFileUsable(file);
			// If the APK is already usable, it is installed straight away whatever the task state.
			// This matches the install label set by refreshButton.
			if (downloaded) {

				SdkUtils.installApk(context, FileUtils.getApkFile(context, gameInfo,
						gameInfo.downloadUrl));
			} else {

				// The progress area is shown before the state is checked. For states with no
				// branch (for example 0–2) it stays shown without a new progress value.
				buttonLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);

				if (currentTask != null) {
					int state = currentTask.getState();
					switch (state) {
					// States 3 and 5 resume the existing task instead of creating a new one.
					case 3:
					case 5:
						currentTask.resume();
						int progress = currentTask.getProgress();
						updateProgress(true, progress);

						break;
					// State 4 checks the file again. If it is not usable, a new download starts,
					// replacing currentTask, and the bar shows that task's progress; if it is
					// usable, the APK is installed.
					case 4:
						downloadUrl = gameInfo.downloadUrl;
						file = FileUtils.getApkFile(context, gameInfo, downloadUrl);
						boolean downloaded2 = FileUtils
								.isFileUsable(file);

						if (!downloaded2) {

							startDownload(gameInfo);
							progress = currentTask.getProgress();
							updateProgress(true, progress);

						} else {

							actionButton.setText("点击安装");
							SdkUtils.installApk(context,
									FileUtils.getApkFile(context, gameInfo,
											gameInfo.downloadUrl));

						}
						break;
					// State 6 always starts a fresh task. The progress shown is then read from the
					// new currentTask.
					case 6:
						startDownload(gameInfo);
						progress = currentTask.getProgress();
						updateProgress(true, progress);

						break;
					default:
						break;
					}
				} else {
					// With no known task, the download starts and the bar is shown at 0.
					startDownload(gameInfo);
					updateProgress(true, 0);
				}
			}
			return;
		} else if (id == 17) {
			// The tag holds the expand state. An empty or missing tag means there is nothing to
			// toggle.
			String tag = (String) descriptionText.getTag();
			if (TextUtils.isEmpty(tag)) {
				return;
			}
			if ("less".equals(tag)) {
				// Expanding is one-way: the line limit is removed, gameDetail.content is added
				// after the intro on a new line, and the link is hidden so it cannot be tapped
				// again.
				descriptionText.setTag("more");
				tag = descriptionText.getText().toString();
				descriptionText.setMaxLines(Integer.MAX_VALUE);
				descriptionText.setText(tag + "\n" + gameDetail.content);
				expandText.setVisibility(View.GONE);
			} else if ("more".equals(tag)) {

			}
		} else {
			if (clickListener2 != null) {
				clickListener2.onClick(v);
			}
		}
	}
}
