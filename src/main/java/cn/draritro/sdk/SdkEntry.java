/*
 * Entry point that keeps one game's identifiers and screen settings, loads the remote
 * configuration in the background, and routes login, payment, exit and floating-window requests.
 * init must run first: it sets the activity, fromId, gameId, orientation and float location that
 * every later method reads. A payment builds an intent for an activity in a separate charge
 * package; launchCharge then decides whether to start that activity, install the bundled charge
 * APK, or offer a newer downloaded one. Login state lives in the static KkkService.isLogin and
 * KkkService.session, which the login and reset methods clear and showFloatWindowAt checks.
 */
package cn.draritro.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.draritro.sdk.api.ExitCallBack;
import cn.draritro.sdk.api.LoginCallBack;
import cn.draritro.sdk.startup.StartupHelper;
import cn.draritro.sdk.entry.GameConfig;
import cn.draritro.sdk.entry.KkkPayInfo;
import cn.draritro.sdk.entry.KkkinitInfo;
import cn.draritro.sdk.task.TaskExecutor;
import cn.draritro.sdk.ui.NoticeDialog;
import cn.draritro.sdk.ui2.DialogHelper;
import cn.draritro.sdk.util.ClickLogPrefs;
import cn.draritro.sdk.util.DebugLog;
import cn.draritro.sdk.util.FileUtils;
import cn.draritro.sdk.util.DeviceInfo;
import cn.draritro.sdk.util.SdkUtils;

import java.io.File;

public class SdkEntry {
    String gameId;
    /**
     * Two-element array of x then y, filled by init and passed to the floating window; setLocation
     * replaces it with the caller's own array.
     */
    private int[] location;
    String fromId;
    Activity activity;
    /**
     * Only init can set this to true; it travels to the login and charge screens as the
     * "commonIsLand" extra.
     */
    private boolean landscape = false;

    /**
     * Loads the config synchronously, so it must run off the UI thread. The toast is posted to the
     * UI thread because Toast needs a looper thread. A null config, or code 0, shows nothing.
     */
    final void fetchConfig() {
        final GameConfig config = KkkService.loadConfig(activity, fromId, gameId);
        readLoginTimes();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (config != null && config.code != 0) {
                    //错误
                    Toast.makeText(activity, "配置错误：" + config.code,
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void readLoginTimes() {
        SharedPreferences spSharedPreferences = ClickLogPrefs.getLogPrefs(activity);
        spSharedPreferences.getInt("登陆times", 0);
    }




    /**
     * Assumes getConfig returns non-null; startPay calls this directly only after checking that.
     * With no pending update, an installed charge package is started, otherwise the bundled asset
     * APK is prepared for install.
     */
    void launchCharge(final Activity activity, final Intent intent) {
        GameConfig config = KkkService.getConfig(activity);
        if (config.payModUpdate == null || !config.payModUpdate.needUpdate) {
            if (!SdkUtils.isPackageInstalled(activity, "cn.kkk5.charge.widget")) {
                SdkUtils.prepareApkInstall(activity, "kkk_sdk_v3.3_charge.apk");
            } else {
                startChargeActivity(activity, intent);
            }
        } else {
            if (SdkUtils.isPackageInstalled(activity, "cn.kkk5.charge.widget")) {
                // Example: update versionCode 6 against installed 5 goes to launchChargeApk.
                // Update 3 against installed 2 falls back to the bundled APK, because only
                // versions above 4 are fetched.
                if (config.payModUpdate.versionCode > SdkUtils.getPackageVersionCode(activity, "cn.kkk5.charge.widget")) {
                    if (config.payModUpdate.versionCode > 4) {
                        launchChargeApk(activity, intent, config);
                    } else {
                        SdkUtils.prepareApkInstall(this.activity, "kkk_sdk_v3.3_charge.apk");
                    }
                } else {
                    startChargeActivity(activity, intent);
                }
            } else {
                // Package not installed: same threshold of 4 decides between a downloaded update
                // and the bundled APK.
                if (config.payModUpdate.versionCode > 4) {
                    launchChargeApk(activity, intent, config);
                } else {
                    SdkUtils.prepareApkInstall(this.activity, "kkk_sdk_v3.3_charge.apk");
                }
            }
        }
    }

    /**
     * Only when DeviceInfo reports network type "3" does this use a versioned update file; on any
     * other type it starts the installed package or prepares the bundled APK.
     */
    private void launchChargeApk(final Activity activity, final Intent intent,
                                 final GameConfig config) {
        if (DeviceInfo.getNetworkType(this.activity).equals("3")) {
            // Example: fileName "charge.apk" with versionName "2.0" gives "charge_2.0.apk", so
            // each version has its own file and an earlier complete download can be reused.
            String uniqueName = config.payModUpdate.fileName.replace(".apk", "")
                    + "_" + config.payModUpdate.versionName + ".apk";
            final boolean sdcardMounted = FileUtils.isSdCardMounted();
            // With the SD card mounted the file goes in filesDir/charge; otherwise it goes in the
            // cache directory.
            final File dir = !sdcardMounted ? this.activity.getCacheDir()
                    : new File(this.activity.getFilesDir(), "charge");
            if (sdcardMounted) {
                if (!dir.exists() || dir.isFile()) {
                    dir.mkdirs();
                }
                File targetPath = new File(dir, uniqueName);
                // A usable file already on disk is installed at once and not downloaded again.
                if (FileUtils.isFileUsable(targetPath)) {
                    SdkUtils.installApk(this.activity, targetPath);
                } else {
                    showUpdateDialog(activity, config, targetPath);
                }
            } else {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File targetPath = new File(dir, uniqueName);
                if (FileUtils.isFileUsable(targetPath)) {
                    SdkUtils.installApk(this.activity, targetPath);
                } else {
                    showUpdateDialog(activity, config, targetPath);
                }
            }
        } else {
            if (SdkUtils.isPackageInstalled(this.activity, "cn.kkk5.charge.widget")) {
                startChargeActivity(activity, intent);
            } else {
                SdkUtils.prepareApkInstall(this.activity, "kkk_sdk_v3.3_charge.apk");
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside touch, so the user has to go through its
     * buttons. DownloadClickListener receives the target path that launchChargeApk already
     * computed.
     */
    private void showUpdateDialog(final Activity activity, final GameConfig config, final File apkPath) {
        NoticeDialog uDialog = new NoticeDialog(activity, "新版本更新:" + config.payModUpdate.versionName, config.payModUpdate.updateContent);
        uDialog.setCancelable(false);
        uDialog.setCanceledOnTouchOutside(false);
        uDialog.show();
        uDialog.setClickListener(new DownloadClickListener(this, uDialog, config, apkPath));
    }

    /**
     * Copies three config values into the intent's extras. It reads the config again, so it relies
     * on the config having loaded.
     */
    private void startChargeActivity(Activity activity, Intent intent) {
        intent.putExtra("tips", KkkService.getConfig(activity).moneyPrompt);
        intent.putExtra("charge_chanle", KkkService.getConfig(activity).moneyListJson);
        intent.putExtra("charge_Ctype",
                KkkService.getConfig(activity).useSft);
        activity.startActivity(intent);
    }

    private static final String PREF_FIRST_RUN = "first";

    /**
     * The flag defaults to false, so only a launch with no stored flag reports action "3". The
     * flag is then written with a synchronous commit. StartupHelper.init runs on every call.
     */
    final void initFirstRun(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isFirst = sharedPref.getBoolean(PREF_FIRST_RUN, false);
        if (!isFirst) { //第一次打开游戏
            SdkUtils.reportAction(context, "3");
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(PREF_FIRST_RUN, true);
            editor.commit();
        }
        StartupHelper.init(context);
    }

    public void prefetchFloatImages(Activity activity) {
        FloatWindowManager.prefetchImages(activity);
    }

    /**
     * Style, layout and view ids are looked up by name in the host app's package at runtime.
     * getIdentifier returns 0 for a missing name, and then the views are not found.
     */
    public void showExitDialog(final Activity ctx,
                               final ExitCallBack exitCallBack) {
        final Dialog exit_dialog = new Dialog(ctx,
                ctx.getResources().getIdentifier("kkk_MyDialog", "style",
                        ctx.getPackageName()));
        exit_dialog.setContentView(ctx.getResources().getIdentifier(
                "kkk_dialog", "layout", ctx.getPackageName()));

        TextView titlepTextView = (TextView) exit_dialog.findViewById(ctx
                .getResources().getIdentifier("kkk_dialog_title", "id",
                        ctx.getPackageName()));
        TextView tipcTextView = (TextView) exit_dialog.findViewById(ctx
                .getResources().getIdentifier("kkk_dialog_message", "id",
                        ctx.getPackageName()));
        // 确定
        ImageView enterImageView = (ImageView) exit_dialog.findViewById(ctx
                .getResources().getIdentifier("kkk_dialog_ok", "id",
                        ctx.getPackageName()));
        // 取消
        ImageView cancle = (ImageView) exit_dialog.findViewById(ctx
                .getResources().getIdentifier("kkk_dialog_cancle", "id",
                        ctx.getPackageName()));
        titlepTextView.setText("温馨提示");
        tipcTextView.setText("确认退出游戏吗？");
        // Not cancelable, so the back key does nothing; only the confirm and cancel listeners
        // close the dialog and report to exitCallBack.
        exit_dialog.setCancelable(false);
        enterImageView.setOnClickListener(new ExitClickListener(this, exitCallBack,
                exit_dialog));
        cancle.setOnClickListener(new ContinueClickListener(this, exitCallBack,
                exit_dialog));
        exit_dialog.show();
    }

    /**
     * Clears the login flag before the login screen opens. The callback is stored statically right
     * after startActivity; the launch is asynchronous, so the callback is in place before the
     * activity can use it. LoginRunnable then runs on a fresh thread.
     */
    public void startLogin(final Activity ctx, final LoginCallBack loginCallBack) {

        KkkService.isLogin = false;
        KkkService.prepareLogin(ctx);

        Intent intent = new Intent(ctx, LoginAcitivity.class);
        intent.putExtra("commonIsLand", landscape);
        intent.putExtra("fromid", fromId);
        intent.putExtra("gameid", gameId);
        ctx.startActivity(intent);
        LoginAcitivity.setLoginCallBack(loginCallBack);

        Thread thread = new Thread(new LoginRunnable(this, ctx));// 创建一个线程类

        thread.start();

    }

    /**
     * Addresses a ChargeAcitivity inside the external charge package, not this app.
     */
    public void startPay(final Activity ctx, KkkPayInfo payInfo) {
        ComponentName componentName = new ComponentName("cn.kkk5.charge.widget", "cn.draritro.sdk.ChargeAcitivity");//跳转到的包名和哪个activity
        Intent intent = new Intent();
        intent.setComponent(componentName);
        // In only-pay mode the role id doubles as the uid and the role name as the user name.
        // Otherwise both come from KkkService.session, which must be non-null, meaning a login has
        // finished.
        if (payInfo.getIsOnlyPay()) {
            //isOnlyCharge 是否仅仅是充值
            payInfo.setUid(payInfo.getRoleId());
            intent.putExtra("isOnlyCharge", true);
            intent.putExtra("userName", payInfo.getRoleName());
        } else {
            payInfo.setUid(KkkService.session.userId);
            intent.putExtra("isOnlyCharge", false);
            intent.putExtra("userName", KkkService.session.userName);
        }
        // Replaces the secret on payInfo with its decoded form; the intent built here does not
        // carry it.
        payInfo.setClientSecret(SdkUtils.decodeParam(payInfo.getClientSecret()));

        //String fromId, String gameId
        intent.putExtra("from_id", fromId);
        intent.putExtra("game_id", gameId);
        //String uid
        intent.putExtra("uid", payInfo.getUid());
        // _serverId 分区ID
        //String areaId
        intent.putExtra("area_id", payInfo.getServerId());
        //String serverName
        intent.putExtra("area_name", payInfo.getServerName());
        //String roleId
        intent.putExtra("role_id", payInfo.getRoleId());
        //String callbackInfo 游戏标志订单信息
        intent.putExtra("callback_info", payInfo.getCallbackInfo());
        //String callbackUrl 服务器通知地址
        intent.putExtra("notify_url", payInfo.getCallbackURL());
        //String timesTtamp 时间戳
        intent.putExtra("timestamp", payInfo.getTimesTamp());
        //String sign 签名
        intent.putExtra("sign", payInfo.getSin());
        //int fee 额度
        intent.putExtra("fee", payInfo.getAmount());

        intent.putExtra("commonIsLand", landscape);

        // A zero amount adds pay_type=false; for any other amount the extra is absent.
        if (payInfo.getAmount() == 0) {
            intent.putExtra("pay_type", false);
        }
        Dialog dialog = null;
        // With no config loaded yet, a waiting dialog is shown and PayResultHandler receives the
        // loader's result, the dialog and the prepared intent, so the charge can continue later.
        if (KkkService.getConfig(ctx) == null) {
            dialog = DialogHelper.showMessageDialog(ctx, "", true);
            PayResultHandler handler = new PayResultHandler(this, ctx, dialog, intent);
            runInBackground(handler, ctx);
        } else {
            launchCharge(ctx, intent);
        }
    }

    /**
     * Starts a new thread on every call. The handler may be null, as resetSession passes.
     */
    protected void runInBackground(Handler handler, Context context) {
        Thread thread = new Thread(
                new LoginDataRunnable(this, context, handler));// 创建一个线程类
        thread.start();
    }

    /**
     * The fields are assigned before InitRunnable is posted, so the background task sees them.
     */
    public void init(Activity activity, KkkinitInfo initinfo) {
        this.activity = activity;
        fromId = initinfo.getFromId();
        gameId = initinfo.getGameId();
        DebugLog.debug("fromid: " + fromId + "gameID: " + gameId);
        if (initinfo.isLandS()) {
            //设置横竖屏样式
            landscape = true;
        }
        location = new int[2];
        location[0] = initinfo.getxLocation();
        location[1] = initinfo.getyLocation();

        HandlerThread mHandlerThread = new HandlerThread("3kwansdk", Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        Handler mHandler = new Handler(mHandlerThread.getLooper());
        mHandler.post(new InitRunnable(this));
        // quitSafely still runs messages already queued, so InitRunnable executes once and the
        // thread then ends instead of staying alive.
        mHandlerThread.quitSafely();
    }

    /**
     * Passing false does not hide anything; it only prefetches the float images.
     */
    public void toggleFloatWindow(final Activity activity, final boolean show) {
        if (show) {
            showFloatWindowAt(activity, location);
        } else {
            prefetchFloatImages(activity);
        }
    }

    public void setDebugMode(boolean enable) {
        if (enable) {
            DebugLog.enabled = true;
        } else {
            DebugLog.enabled = false;
        }

    }

    /**
     * Returns silently unless a login has finished and a session exists, so the window appears
     * only after login.
     */
    public void showFloatWindowAt(Activity activity, int[] location) {
        if (!KkkService.isLogin || KkkService.session == null) {
            return;
        }
        FloatWindowManager.createLogoWindow(activity, location, fromId, gameId);
    }


    /**
     * Null-safe, and skips dialogs that are already hidden.
     */
    void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setLocation(int[] location) {
        this.location = location;
    }




    /**
     * Clears login state at once on the caller's thread. The background reload is handed to
     * TaskExecutor, and runInBackground starts yet another thread. Any Throwable from starting it
     * is swallowed.
     */
    public void resetSession(final Context context) {
        KkkService.isLogin = false;
        KkkService.session = null;
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                try {
                    runInBackground(null, context);
                } catch (Throwable localThrowable) {
                }

            }
        });
    }

    /**
     * Like startLogin, but it also drops the session and calls toggleFloatWindow with false first,
     * and it starts no LoginRunnable.
     */
    public void startLoginDirect(Activity ctx, LoginCallBack loginCallBack) {
        toggleFloatWindow(ctx, false);
        KkkService.isLogin = false;
        KkkService.session = null;
        KkkService.prepareLogin(ctx);
        Intent intent = new Intent(ctx, LoginAcitivity.class);
        intent.putExtra("commonIsLand", landscape);
        intent.putExtra("fromid", fromId);
        intent.putExtra("gameid", gameId);
        ctx.startActivity(intent);
        LoginAcitivity.setLoginCallBack(loginCallBack);
    }
}
