/*
 * Builds a draggable floating icon that lives in a window managed through the WindowManager, plus
 * a small dot view whose visibility comes from a background gift check. The touch and click
 * listeners write raw touch coordinates into this object's package-private fields and call back
 * into it. Dragging moves the window, release snaps it to the nearer side edge, and dropping it
 * within 80 px of the screen centre hides it. A per-second countdown swaps the drawable after a
 * spell without touches. The host activity is held statically for the helper classes, and
 * setWindowParams must run before any move.
 */
package cn.draritro.sdk.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.draritro.sdk.FloatWindowManager;
import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.task.TaskExecutor;
import cn.draritro.sdk.util.ClickLogPrefs;
import cn.draritro.sdk.util.DensityUtil;
import cn.draritro.sdk.util.ResourceUtil;
import cn.draritro.sdk.util.ToastUtil;

public class FloatingIcon extends LinearLayout {

	private WindowManager windowManager;

	public WindowManager.LayoutParams layoutParams;

	/**
	 * Static, so it is shared by every instance and is overwritten with 42 dp in pixels by each
	 * constructor call.
	 */
	public static int iconSize;

	public static int iconSizeBackup;

	/**
	 * 可见区域的宽
	 */
	int screenWidth;

	/**
	 * 可见区域的高
	 */
	private int screenHeight;

	/**
	 * 触碰的时候的坐标
	 */
	float touchStartRawX;

	float touchStartRawY;

	float touchOffsetX;

	float touchOffsetY;

	/**
	 * 最后一次点的时间 解决快速双击的问题
	 */
	private long lastClickTime;

	private String fromId;

	private String gameId;

	/**
	 * The latest raw touch position; updateLayoutPosition and snapToEdge read it together with the
	 * offsets below.
	 */
	float currentRawX;

	float currentRawY;

	ImageView iconView;

	ImageView dotView;

	/**
	 * Seconds left before EdgeHideTask swaps the drawable; each touch-down resets it to 10.
	 */
	int hideCountdown = 10;

	/**
	 * Set while an EdgeHideTask is pending, so scheduleHide does not start a second one-second
	 * chain.
	 */
	boolean hideScheduled;

	public FloatingIcon(Activity activity, String fromId, String gameId) {
		super(activity);
		try {
			hostActivity = activity;
			this.fromId = fromId;
			this.gameId = gameId;
			// The screen size is read once here, so later rotation is not reflected in the
			// centre-drop or snap checks.
			windowManager = FloatWindowManager.getWindowManager(activity);
			iconSize = DensityUtil.dpToPx(activity, 42);
			iconSizeBackup = iconSize;

			/**
			 * 布局内容
			 */
			View view = LayoutInflater.from(activity).inflate(
					ResourceUtil.getResourceId(activity,"kkk_icon", "layout"), null);
			iconView = (ImageView) view.findViewById(ResourceUtil.getResourceId(hostActivity, "kkk_icon", "id"));
			dotView = (ImageView)view.findViewById(ResourceUtil.getResourceId(hostActivity, "kkk_icon_dot", "id"));
			/**
			 * 获取当前窗口大小
			 */
			screenWidth = windowManager.getDefaultDisplay().getWidth();
			screenHeight = windowManager.getDefaultDisplay().getHeight();
			// Starts the asynchronous gift check; the dot's visibility changes later, when the
			// handler gets the result.
			refreshDot(dotView);
			scheduleHide(iconView);
			addView(view);

			/**
			 * 单击
			 */
			this.setOnClickListener(new FloatingIconClickListener(this));

			/**
			 * 触摸
			 */
			this.setOnTouchListener(new FloatingIconTouchListener(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Assigned in the constructor and read by readPrefFlag, EdgeHideTask and the touch listener,
	 * so those need an instance built first.
	 */
	static Activity hostActivity;

	// Snaps the icon to the nearer side edge after a horizontal drag
	void snapToEdge(int width) {
		try {
			// Both branches snap the same way; when release x equals start x (a tap with no
			// horizontal move) nothing is updated. With width 1080, a release at x 700 exceeds 540
			// and snaps to 1080.
			if (touchStartRawX > currentRawX) {
				if (currentRawX <= width / 2) {
					currentRawX = 0.0F;
				} else {
					currentRawX = width;
				}
				updateLayoutPosition();
			} else if (touchStartRawX < currentRawX) {
				if (currentRawX <= width / 2) {
					currentRawX = 0.0F;
				} else {
					currentRawX = width;
				}
				updateLayoutPosition();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void onIconClick() {
		if (this.getVisibility() == View.GONE) {
			return;
		}

		try {
			int[] location = new int[2];
			getLocationOnScreen(location);
			ClickLogPrefs.recordUsage(hostActivity, "浮标点击");
			// 解决快速双击的问题
			if (System.currentTimeMillis() - lastClickTime > 800) {
				FloatWindowManager.showSuspend(hostActivity, location,
						iconView, fromId, gameId);
				lastClickTime = System.currentTimeMillis();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void scheduleHide(ImageView view) {
		if (!hideScheduled) {
			view.postDelayed(new EdgeHideTask(this, view), 1000L);
		}
	}

	// Dropping the icon near the screen centre hides it, otherwise it follows the touch
	final void updateLayoutPosition() {
		// The drop zone is a 160 by 160 px square around the screen centre; with a 1080 by 1920
		// screen, a touch at (600, 1000) is 60 and 40 px away and hides the icon.
		if (Math.abs(screenHeight / 2 - currentRawY) < 80.0F
				&& Math.abs(screenWidth / 2 - currentRawX) < 80.0F) {
			// Vibration and the toast happen only on the visible-to-gone change, so further moves
			// inside the zone do nothing more.
			if (getVisibility() == View.VISIBLE) {
				setVisibility(View.GONE);
				try {
					Vibrator vibrator = (Vibrator) hostActivity.getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(1000L);
					ToastUtil.showToast(hostActivity, "下次再见，奴家会想你的！~");
				} catch (Exception e) {
					// failures of vibration or toast are ignored
				}
			}
			return;
		}
		try {
			// Subtracting the offset inside the view keeps the point first touched under the
			// finger instead of jumping the window's corner to it.
			layoutParams.x = (int) (currentRawX - touchOffsetX);
			layoutParams.y = (int) (currentRawY - touchOffsetY);
			windowManager.updateViewLayout(this, layoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 移动到哪个位置
	 * 
	 * @param x
	 * @param y
	 */
	public void moveTo(int x, int y) {
		try {
			layoutParams.x = x;
			layoutParams.y = y - 1; // y is applied one pixel above the requested value
			windowManager.updateViewLayout(this, layoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置悬浮窗口布局
	 * 
	 * @param params
	 */
	public void setWindowParams(WindowManager.LayoutParams params) {
		try {
			layoutParams = params;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The handler is created on the calling thread, so DotChecker's result is applied on that
	 * thread's looper.
	 */
	public static void refreshDot(ImageView dotView) {
		final Handler handler = new ShowHideHandler(dotView);
		TaskExecutor.getInstance().execute(new DotChecker(dotView, handler));
	}

	protected static boolean readPrefFlag(String giftId) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(hostActivity);
		// The key joins "3k", the user id and the gift id, so flags are kept per user. A missing
		// key reads as false.
		String key = "3k" + KkkService.session.userId + giftId;
		return sp.getBoolean(key, false);
	}

}
