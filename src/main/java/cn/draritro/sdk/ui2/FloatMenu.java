/*
 * Builds the floating menu popup from the game config. createIconRow inflates one icon view for
 * each menu entry of type "0", makes a button drawable from the entry's cached normal and active
 * bitmaps, attaches a click listener, and starts a background red-dot check for the gift entry.
 * showPopup builds that row once, keeps it in container for later calls, picks a left or right
 * header background from which half of the screen the float is on, and wraps it in a non-focusable
 * PopupWindow whose holder listens for the back key. The popupWindow field is shared with
 * BackKeyListener, which dismisses it.
 */
package cn.draritro.sdk.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.draritro.sdk.FloatWindowManager;
import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.entry.GameConfig;
import cn.draritro.sdk.entry.MenuEntry;
import cn.draritro.sdk.task.TaskExecutor;
import cn.draritro.sdk.util.BitmapUtil;
import cn.draritro.sdk.util.DensityUtil;
import cn.draritro.sdk.util.DeviceInfo;
import cn.draritro.sdk.util.FileUtils;
import cn.draritro.sdk.util.ResourceUtil;
import cn.draritro.sdk.util.SdkUtils;

import java.io.File;
import java.util.List;

/**
 * General->
 * 1.获取所要显示的菜单，ICON
 * 2.显示所要显示的菜单
 **/
public class FloatMenu {

    /**
     * Static, so shared by every instance; createIconRow overwrites it on small screens as its
     * comment there describes.
     */
    public static int bannerHeight = 100;
    /**
     * Also static; createIconRow overwrites it on screens wider or taller than 800 px.
     */
    public static int bannerHeightMin = 80;
    public LinearLayout container;
    /**
     * Running count of icons added, kept across createIconRow calls; each icon is tagged with it
     * and ItemClickListener sends it on as the "index" extra.
     */
    private int itemIndex = 0;
    /**
     * Assigned by showPopup and dismissed by BackKeyListener; stays null until showPopup first
     * succeeds.
     */
    PopupWindow popupWindow = null;
    LinearLayout.LayoutParams layoutParams = null;
    /**
     * The context is not kept; views are built from the Activity passed to showPopup.
     */
    public FloatMenu(Context context) {
    }


    /**
     * Returns null for a null, missing or directory file, so an icon not cached yet yields a null
     * bitmap instead of a load attempt.
     */
    private static Bitmap loadBitmap(Context context, File file) {
        if (file == null || !file.exists() || file.isDirectory()) {
            return null;
        }
        return BitmapUtil.loadBitmap(context, file.getAbsolutePath());
    }

    /**
     * Reads the display label of this context's own package from the package manager.
     */
    String getAppName(Context context) {
        ApplicationInfo applicationInfo = null;
        PackageManager pm = null;
        try {
            pm = context.getApplicationContext().getPackageManager();
            applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) pm.getApplicationLabel(applicationInfo);
    }

    /**
     * The handler is created on the calling thread, so that thread needs a looper, and the dot's
     * visibility change runs there once DotCheckTask posts its result.
     */
    public static void updateDotVisibility(final ImageView icon) {

		/*检测是否显示小红点*/
        final Handler mHandler = new IconVisibilityHandler(icon);

        TaskExecutor.getInstance().execute(new DotCheckTask(icon, mHandler));
    }

    /**
     * 创建并返回浮标菜单的弹出窗口
     */
    public PopupWindow showPopup(Activity activity, final int[] location, final String fromId, final String gameId) {

        // Any exception is printed and the current popupWindow field is returned, which is null if
        // no popup was built before.
        try {
            // The row is built only on the first call and reused afterwards, so the click
            // listeners keep the fromId and gameId from that first call.
            if(container==null){
                container = createIconRow(activity, location, fromId, gameId);
            }
            LinearLayout popupHolder = new LinearLayout(activity);
            popupHolder.setOrientation(LinearLayout.HORIZONTAL);
			/* 获取窗口管理器 */
            WindowManager mWindowManager = FloatWindowManager
                    .getWindowManager(activity);
			/* 返回手机屏幕的属性:宽度或高度… */
            Display display = mWindowManager.getDefaultDisplay();
			/* 屏幕宽度 */
            int screenWidth = display.getWidth();

            // location[0] is the float's x position; past the middle of the screen it gets the
            // right header, otherwise the left one. For example, on a 1080 px wide screen x = 600
            // gives 600 - 540 = 60 > 0, the right header.
            if (location[0] - screenWidth / 2 > 0) {

                container.setBackgroundResource(activity.getResources().getIdentifier("kkk_window_header_r","drawable",activity.getPackageName()));

            } else {
                container.setBackgroundResource(activity.getResources().getIdentifier("kkk_window_header_l","drawable",activity.getPackageName()));

            }
            popupHolder.addView(container);
            popupWindow = new PopupWindow(popupHolder,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(false);
            popupWindow.setBackgroundDrawable(null);
            popupWindow.setOutsideTouchable(false);
            // Making the holder focusable, also in touch mode, lets it hold focus so the back-key
            // listener attached next can receive key events.
            popupHolder.setFocusable(true);
            popupHolder.setFocusableInTouchMode(true);
            popupHolder.setOnKeyListener(new BackKeyListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return popupWindow;
    }


    // 为每个类型为"0"的菜单项创建一个图标，横向排列
    public LinearLayout createIconRow(final Activity activity, final int[] location, final String fromId, final String gameId) {
        // If any step throws, the exception is printed and the row is returned with the icons
        // added so far; it is null only if creating it failed.
        LinearLayout linearLayout = null;

        LinearLayout.LayoutParams mlp = null;
        try {
            linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);

            // A null config or banner list throws into the catch below and yields an empty row.
            GameConfig config = KkkService.getConfig(activity);
            List<MenuEntry> banners = config.banners;
            for (int i = 0; i < banners.size(); i++) {
                // Only type "0" entries get an icon; i counts every entry and picks the cache
                // file, while itemIndex counts only the icons added.
                if(banners.get(i).type.equals("0")){
                    View contentView = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity,"kkk_float_icon","layout"),null);
                    RelativeLayout relativeLayout = (RelativeLayout)contentView;
                    final ImageView icon = (ImageView) relativeLayout.findViewById(ResourceUtil.getResourceId(activity,"kkk_float_icon","id"));
                    final ImageView dotView = (ImageView) relativeLayout.findViewById(ResourceUtil.getResourceId(activity,"kkk_float_dot","id"));
                    String imgStr = banners.get(i).iconUrl;
                    String activeImgStr =  banners.get(i).activeIconUrl;
                    // Cache files are looked up by the entry's position and URL, the same way for
                    // the normal and the active icon.
                    File imgFile = FileUtils.getCacheFile(i, imgStr);
                    File activeImgFile = FileUtils.getCacheFile(i, activeImgStr);

                    Bitmap bitmap = loadBitmap(activity, imgFile);
                    Bitmap activeBitmap = loadBitmap(activity, activeImgFile);
                    // Either bitmap can be null here when its file is not cached yet.
                    Drawable buttonDrawable = SdkUtils.createButtonDrawable(activity, bitmap, activeBitmap);
                    icon.setImageDrawable(buttonDrawable);

                    int sw = DeviceInfo.getScreenWidth(activity);
                    int sh = DeviceInfo.getScreenHeight(activity);
                    // On screens at most 800 x 800 px, bannerHeight is three quarters of the icon
                    // height, using integer division, plus 5dp. For example, a 98 px icon gives
                    // 98/4 = 24, 24*3 = 72, then 72 px + 5dp. Larger screens set bannerHeightMin
                    // to the full height plus 5dp instead. An icon not cached yet leaves both.
                    if(bitmap != null && sw<=800 && sh<=800){
                        bannerHeight = (bitmap.getHeight() / 4) * 3 + DensityUtil.dpToPx(activity, 5);
                    } else if(bitmap != null){
                        bannerHeightMin = bitmap.getHeight() + DensityUtil.dpToPx(activity, 5);
                    }
                    // Only the entry named "礼包" starts the background red-dot check; other dots
                    // keep the visibility set in the layout.
                    if (banners.get(i).name.equals("礼包")) {
                        updateDotVisibility(dotView);
                    }
                    // ItemClickListener reads the tag back as an Integer, so it must stay a boxed
                    // int.
                    icon.setTag(itemIndex);
                    icon.setOnClickListener( new ItemClickListener(this,  banners.get(i), activity, icon, fromId,gameId));
                    // Each icon gets 2dp above and below and 5dp on each side, so neighbouring
                    // icons sit 10dp apart.
                    mlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mlp.topMargin = DensityUtil.dpToPx(activity, 2);
                    mlp.bottomMargin = DensityUtil.dpToPx(activity, 2);
                    mlp.leftMargin = DensityUtil.dpToPx(activity, 5);
                    mlp.rightMargin = DensityUtil.dpToPx(activity, 5);
                    linearLayout.addView(relativeLayout, mlp);
                    itemIndex++;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return linearLayout;
    }

}
