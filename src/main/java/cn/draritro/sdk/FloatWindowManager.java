/*
 * Manages a floating logo button over the game activity and the popup menu it toggles, all through
 * static state shared by every caller. createLogoWindow adds the logo window once and keeps
 * reusing the first layoutParams, so later calls keep the stored position. It then schedules
 * LogoPositionUpdater and prefetches menu icons on a background executor. showSuspend opens or
 * closes the popup, building it through createPopup only when none exists, and showPopupAt places
 * it beside the logo. removeLogoWindow and dismissPopup tear these down and clear the fields so
 * they are rebuilt on the next call.
 */
package cn.draritro.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.draritro.sdk.entry.MenuEntry;
import cn.draritro.sdk.task.TaskExecutor;
import cn.draritro.sdk.ui2.FloatMenu;
import cn.draritro.sdk.ui2.FloatingIcon;
import cn.draritro.sdk.util.BitmapUtil;
import cn.draritro.sdk.util.ClickLogPrefs;
import cn.draritro.sdk.util.DebugLog;
import cn.draritro.sdk.util.DensityUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class FloatWindowManager {
	/**
	 * Cached by getWindowManager from the first context passed in and reused afterwards.
	 */
	private static WindowManager windowManager;
	static FloatingIcon logoView;
	/**
	 * Created once by createLogoWindow and also read by LogoPositionUpdater for the logo's
	 * coordinates.
	 */
	public static WindowManager.LayoutParams layoutParams;
	static FloatMenu floatMenu;

	// PopupMenu 单例
	private static Object lock = new Object();
	private static PopupWindow popupWindow = null;

	private static long lastShowTime = System.currentTimeMillis();

	/**
	 * Returns null for a null, missing or directory file without decoding anything;
	 * ImagePrefetcher treats a null result as a cached icon that must be downloaded again.
	 */
	static Bitmap loadBitmap(Context context, File file) {
		if (file != null && file.exists() && !file.isDirectory()) {
			return BitmapUtil.loadBitmap(context, file.getAbsolutePath());
		}
		return null;
	}

	public static void createLogoWindow(Activity activity, int[] xy, String fromId, String gameId) {
		try {
			DebugLog.debugWithTag("FloatWindowManager", "createLogoWindow");
			WindowManager windowManager = activity.getWindowManager();
			// 如果悬浮按钮不存在则新建一个窗口
			if (logoView == null) {
				logoView = new FloatingIcon(activity, fromId, gameId);
				// Only the first call sets the position from xy; later logo windows reuse the
				// stored params and ignore xy.
				if (layoutParams == null) {
					layoutParams = new WindowManager.LayoutParams();
					layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
					layoutParams.format = PixelFormat.RGBA_8888;
					layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
					layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

					layoutParams.x = xy[0];
					layoutParams.y = xy[1];

					layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
					layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
				}
				logoView.setWindowParams(layoutParams);
				windowManager.addView(logoView, layoutParams);
			}
			// Runs after 500 ms on the calling thread's looper, even when the logo already
			// existed, and moves the logo to the stored layoutParams position.
			new Handler().postDelayed(new LogoPositionUpdater(activity), 500);

			// 用于预先下载缓存图片
			prefetchImages(activity);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void removeLogoWindow(Context context) {
		try {
			if (logoView != null) {
				// Removal goes through the cached window manager obtained from the application
				// context rather than the activity's; any open popup is dismissed as well.
				WindowManager windowManager = getWindowManager(context.getApplicationContext());
				windowManager.removeView(logoView);
				logoView = null;
				dismissPopup();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**** 弹出式窗口(PopupWindow) start ****/
	/**
	 * 创建PopupWindow 返回 PopupWindow
	 */
	public static PopupWindow createPopup(Activity activity, int[] xy, String fromId, String gameId) {
		try {
			// Replaces floatMenu and popupWindow on every call. On an exception, the previous
			// popupWindow is returned.
			floatMenu = new FloatMenu(activity);
			popupWindow = floatMenu.showPopup(activity, xy, fromId, gameId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return popupWindow;
	}

	/**
	 * 点击浮标时显示或隐藏浮标菜单
	 * 
	 * @param activity
	 * @param xy
	 *            浮标的坐标
	 * @param imageView
	 * @param fromId
	 * @param gameId
	 */
	public static void showSuspend(Activity activity, int[] xy, ImageView imageView, String fromId, String gameId) {
		try {
			ClickLogPrefs.recordUsage(activity, "浮标点击");
			// If the popup is open, the icon switches to its normal drawable and the popup is
			// dismissed, but the reference is kept so the next click reuses it. Otherwise the icon
			// switches to the pressed drawable, a popup is created only if none exists, and it is
			// shown.
			if (popupWindow != null && popupWindow.isShowing()) {
				int imageActiveId = activity.getResources().getIdentifier("kkk_suspend_n", "drawable", activity.getPackageName());
				imageView.setImageResource(imageActiveId);
				synchronized (lock) {
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}
			} else {
				int imageActiveId = activity.getResources().getIdentifier("kkk_suspend_p", "drawable", activity.getPackageName());
				imageView.setImageResource(imageActiveId);
				if (popupWindow == null) {
					popupWindow = createPopup(activity, xy, fromId, gameId);
				}
				showPopupAt(activity, xy);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在xy位置显示浮标菜单
	 * 
	 * @param context
	 * @param xy
	 */
	public static void showPopupAt(Context context, int[] xy) {
		try {
			int x = xy[0];
			int y = xy[1];

			int screenWidth = getWindowManager(context).getDefaultDisplay().getWidth();
			View contentView = popupWindow.getContentView();

			// If the logo is in the left half of the screen, the menu opens one icon width from
			// the left edge. In the right half it is right-aligned so that it ends one icon width
			// short of the screen edge.
			if (x - screenWidth / 2 < 0) {
				x = FloatingIcon.iconSize;// 向右移动浮标的宽度
				popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, x, y);
			} else {
				Object service = KkkService.getInstance(context);
				if (service != null) {
					List<MenuEntry> menus = KkkService.getInstance(context).menuEntries;
					// If the service or its menu list is null, the popup is not shown at all in
					// this branch.
					if (menus != null) {
						int numOfColumns = 0;
						// 计算menu中需要显示的数量
						for (int i = 0; i < menus.size(); i++) {
							MenuEntry menuEntry = menus.get(i);
							// Only entries with type "0" take a column, and type must be
							// non-null.
							if (menuEntry.type.equals("0")) {
								numOfColumns++;
							}
						}

						// Example: on a 1080 px wide screen at density 3 with three type "0"
						// entries, each column is 132 px and the menu is 396 px; with an icon size
						// of 132 px it is shown at x = 1080 - 528 = 552.
						int width = DensityUtil.dpToPx(context, 44);
						// 菜单宽度
						int popupWidth = width * numOfColumns;
						// 左移一个浮标宽度的距离
						popupWidth += FloatingIcon.iconSize;
						x = screenWidth - popupWidth;
						popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, x, y);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void dismissPopup() {
		try {
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**** 弹出式窗口(PopupWindow) end ****/

	static void prefetchImages(Activity activity) {
		ExecutorService executor = TaskExecutor.getInstance().getExecutor();
		Runnable task = new ImagePrefetcher(activity);
		executor.execute(task);
	}

	public static WindowManager getWindowManager(Context context) {
		try {
			// Only the first successful lookup is stored; on an exception the trace is printed and
			// null or the earlier cached value is returned.
			if (windowManager == null) {
				windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return windowManager;
	}

	static FloatingIcon getLogoView() {
		return logoView;
	}
}
