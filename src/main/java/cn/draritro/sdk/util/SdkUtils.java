/*
 * Static helpers for SDK screens: state-list drawables for buttons, a reversible number-token
 * encoding of strings, account and password checks, package queries, and copying a bundled APK
 * asset to storage before launching its install. For installs, prepareApkInstall runs on the
 * caller's thread, builds an ApkInstallHandler there and hands a copy task to TaskExecutor. That
 * task posts back to the handler, which calls installApk on the caller's thread. encodeParam and
 * decodeParam share one key string and work only as a pair. The validators return a Pair of a
 * Boolean verdict and an error message that is null on success.
 */
package cn.draritro.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Pair;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.draritro.sdk.task.TaskExecutor;

public class SdkUtils {

    /**
     * Matches each run of decimal digits; decodeParam reads one encoded byte from each run.
     */
    private static final Pattern digitPattern;

    static {
        // Loading the class creates a fixed cache directory on external storage when it is
        // mounted; a failed mkdirs is ignored.
        String sdcardState = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            File file = new File(Environment.getExternalStorageDirectory(), "/Android/data/3kwan/cache");
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        digitPattern = Pattern.compile("\\d+");
    }

    /**
     * Shows the selected bitmap while pressed or selected and the normal one while enabled.
     * StateListDrawable uses the first state set that matches, and a pressed view is also enabled,
     * so the pressed and selected entries must stay before the enabled one.
     */
    public static Drawable createButtonDrawable(Activity activity, Bitmap normal, Bitmap selected) {
        StateListDrawable drawable = new StateListDrawable();
        int[] states = new int[]{android.R.attr.state_pressed};
        drawable.addState(states, BitmapUtil.toDrawable(activity, selected));
        states = new int[]{android.R.attr.state_selected};
        drawable.addState(states, BitmapUtil.toDrawable(activity, selected));
        states = new int[]{android.R.attr.state_enabled};
        drawable.addState(states, BitmapUtil.toDrawable(activity, normal));
        return drawable;
    }

    /**
     * 创建单色渐变多状态图形
     *
     * @param pressed  按下的颜色值
     * @param normal 其他状态的颜色值
     * @return 状态图形
     */
    public static StateListDrawable createStateDrawable(Context context, int pressed, int normal) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable pressedDrawable = GradientDrawables.createSingleColorGradient(pressed, 7, 0);
        Drawable normalDrawable = GradientDrawables.createSingleColorGradient(normal, 7, 0);
        int[] states = new int[]{android.R.attr.state_pressed};
        stateListDrawable.addState(states, pressedDrawable);
        states = new int[]{android.R.attr.state_selected};
        // The pressed drawable is reused for the selected state, with the same first-match order
        // as createButtonDrawable.
        stateListDrawable.addState(states, pressedDrawable);
        states = new int[]{android.R.attr.state_enabled};
        stateListDrawable.addState(states, normalDrawable);
        return stateListDrawable;
    }

    /**
     * 创建双色渐变多状态图形
     *
     * @param pressed  按下的颜色值
     * @param disabled 其他状态的颜色值
     * @return 状态图形
     */
    public static StateListDrawable createTintedStateDrawable(Context context, int pressed, int disabled,
                                                              int orientation) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        int[] states = new int[]{android.R.attr.state_pressed};
        // The enabled entry passes the two colors in the opposite order to the pressed and
        // selected entries.
        stateListDrawable.addState(states, GradientDrawables.createDualColorGradient(disabled, pressed, orientation, 0));
        states = new int[]{android.R.attr.state_selected};
        stateListDrawable.addState(states, GradientDrawables.createDualColorGradient(disabled, pressed, orientation, 0));
        states = new int[]{android.R.attr.state_enabled};
        stateListDrawable.addState(states, GradientDrawables.createDualColorGradient(pressed, disabled, orientation, 0));
        return stateListDrawable;
    }

    /**
     * Writes each UTF-8 byte as "%" plus its unsigned value added to the byte at the same index of
     * a repeating 12-byte key, so every number is 0 to 510. For "ab": 97 + 119 = 216 and 98 + 119
     * = 217, giving "%216%217". Empty input gives an empty string; on an encoding error the input
     * comes back unchanged.
     */
    public static String encodeParam(String param) {
        try {
            byte[] sourceBytes = param.getBytes("utf-8");
            // The key is plain ASCII, so the default charset gives one byte per character;
            // decodeParam must use the same key.
            byte[] pwdBytes = "www.3kwan.cn".getBytes();
            StringBuilder builder = new StringBuilder();
            for (int index = 0; index < sourceBytes.length; index++) {
                // The 0xff mask turns Java's signed bytes into 0..255, so non-ASCII UTF-8 bytes
                // also give positive numbers.
                int temp = sourceBytes[index] & 0xff;
                int pwdByte = pwdBytes[index % pwdBytes.length] & 0xff;
                temp = temp + pwdByte;
                builder.append("%" + temp);
            }
            param = builder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * 复制asset/kkk_res/ 下的文件到指定的 目录
     */
    static void copyAssetFile(Activity activity, File target) {
        // The asset is opened before the target is checked, so a missing asset throws before any
        // file is created. An existing target is kept and never refreshed, and every exception is
        // only logged.
        try {
            InputStream is = activity.getAssets().open(
                    "kkk_res/" + target.getName());
            if (!target.exists()) {
                target.createNewFile();
                FileOutputStream fos = new FileOutputStream(target);
                byte[] buffer = new byte[1024];
                int count;
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();// 缓存中的内容立即写入到文件中
                fos.close();
                is.close();
                DebugLog.debug("----------- has been copy to ");
                try {
                    // Mode 644 makes the file readable by other processes, not only this app.
                    Runtime.getRuntime().exec("chmod 644 " + target.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                is.close();
                DebugLog.debug("-----------cunzai ");
            }
        } catch (Exception e) {
            DebugLog.debug(e.toString());
        }
    }

    /**
     * 把asset下的包（/kkk_res/包名）复制到对应的路径下面去，然后安装
     */
    private static void copyAssetInBackground(Activity activity, File dir, String apkName) {
        //把文件复制到kkk sd卡路径下,然后安装
        File target = new File(dir, apkName);
        // The handler is created on the calling thread and bound to its Looper, so the install
        // runs there after AssetCopyTask posts; on a thread without a Looper this constructor
        // throws.
        ApkInstallHandler handler = new ApkInstallHandler(activity, target);
        TaskExecutor.getInstance().execute(new AssetCopyTask(target, activity, handler));
    }

    /**
     * 安装 包
     */
    public static void prepareApkInstall(Activity activity, String apkName) {
        // When FileUtils.isSdCardMounted() is true the APK goes to the app's files/charge
        // directory through AssetCopyTask, which overwrites. Otherwise it goes to the cache
        // directory through AssetCopyCheckTask, which keeps an existing copy. In both cases the
        // install starts only when the background task posts back.
        if (FileUtils.isSdCardMounted()) { // sd卡可用
            prepareChargeDir(activity, apkName);
        } else { // sd卡不可用
            File dir = activity.getCacheDir();
            File target = new File(dir, apkName);
            ApkInstallHandler handler = new ApkInstallHandler(activity, target);
            TaskExecutor.getInstance().execute(
                    new AssetCopyCheckTask(dir, activity, target, handler));
        }
    }

    public static void installApk(Context context, File apkFile) {
        DebugLog.debug("安装包 ---> " + apkFile);
        // Null arguments skip the install after the log line.
        if (context != null && apkFile != null) {
            context.startActivity(getInstallIntent(apkFile));
        }
    }

    /** The installer's intent for the apk. */
    public static Intent getInstallIntent(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // startActivity from a Context that is not an Activity requires NEW_TASK, and installApk
        // accepts any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 创建纯色多状态图形
     *
     * @param pressed  按下的颜色值
     * @param normal 其他状态的颜色值
     * @return 状态图形
     */
    public static StateListDrawable createColorStateDrawable(Context context, int pressed, int normal) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        // Same state order as the other builders, but with flat ColorDrawables instead of
        // gradients.
        Drawable pressedDrawable = new ColorDrawable(pressed);
        Drawable normalDrawable = new ColorDrawable(normal);
        int[] states = new int[]{android.R.attr.state_pressed};
        stateListDrawable.addState(states, pressedDrawable);
        states = new int[]{android.R.attr.state_selected};
        stateListDrawable.addState(states, pressedDrawable);
        states = new int[]{android.R.attr.state_enabled};
        stateListDrawable.addState(states, normalDrawable);

        return stateListDrawable;
    }

    //根据存取的参与解析

    public static String decodeParam(String encodePwd) {
        if (encodePwd == null || encodePwd.length() == 0) {
            return encodePwd;
        }

        try {
            // Each digit run is one encoded byte and any other characters only separate them, so
            // "%216%217" yields 216 and 217. Input without digits comes back unchanged, but plain
            // text that contains digits is still decoded.
            Matcher matcher = digitPattern.matcher(encodePwd);
            List<Integer> digitList = new ArrayList<Integer>();

            while (matcher.find()) {
                String numStr = matcher.group();
                try {
                    Integer intValue = Integer.valueOf(numStr);
                    digitList.add(intValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A digit run too long for an int makes valueOf throw, and the whole input is
                    // returned undecoded.
                    return encodePwd;
                }
            }

            // 还原解析后的旧密码
            int size = digitList.size();

            if (size > 0) {
                byte[] oldPwd = new byte[digitList.size()];
                byte[] pwdByte = "www.3kwan.cn".getBytes();
                for (int index = 0; index < oldPwd.length; index++) {
                    int temp = digitList.get(index);
                    int pwdBit = pwdByte[index % pwdByte.length] & 0xff;
                    // Subtracting the key byte at the same index undoes encodeParam: 216 - 119 =
                    // 97, which is 'a'. The byte cast keeps only the low 8 bits, so any number
                    // still yields some byte.
                    temp = temp - pwdBit;
                    oldPwd[index] = (byte) temp;
                }

                encodePwd = new String(oldPwd, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encodePwd;
    }

    /**
     * 准备充值文件夹（应用自己的 charge 目录），把对应的文件复制到该目录
     */
    private static void prepareChargeDir(Activity activity, String apkName) {
        // The directory lies under getFilesDir(). An existing directory is reused; otherwise it is
        // created, and if creation fails, for example because a plain file holds that path, the
        // toast is shown and nothing is copied.
        File dir = new File(activity.getFilesDir(), "charge");
        if (dir.exists() && !dir.isFile()) {
            //存在启动到子线程拷贝文件
            copyAssetInBackground(activity, dir, apkName);
        } else {
            //不存在 就创建文件夹
            if (dir.mkdirs()) {
                // 启动到子线程拷贝文件
                copyAssetInBackground(activity, dir, apkName);
            } else {
                // 提示用户挂载sd卡
                showToast(activity, "请确认您的sd卡是否挂载！~");
            }
        }
    }

    public static boolean isPackageInstalled(Context context,
                                             String packageName) {
        if (packageName == null || "".equals(packageName.trim())) {
            return false;
        }

        try {
            // The trimmed name is looked up, and NameNotFoundException means not installed; the
            // returned PackageInfo is discarded.
            context.getPackageManager().getPackageInfo(packageName.trim(),
                    PackageManager.GET_GIDS);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }

    /**
     * 校验用户名是否合法，字母开头，字母、数字组合
     *
     * @param username 用户名
     * @return first：是否合法，true即合法，false即非法，second:非法时的错误信息
     */
    public static Pair validateAccount(String username) {
        boolean valid;
        String errorMsg = null;

        // The loop body runs once and each break leaves at the first rule that fails, so only that
        // rule's message is returned. Length must be 6 to 20 inclusive.
        while (true) {
            if (username == null || (username.length() < 6 || username.length() > 20)) {
                valid = false;
                errorMsg = "有效帐号为6-20位";
                break;
            }

            // The range 'A'..'z' also admits the few symbols between the two letter cases, but
            // isAlphanumeric rejects those later, so a valid account always starts with a letter;
            // "1abcdef" fails here.
            if (!((username.charAt(0) >= 'A' && username.charAt(0) <= 'z'))) {
                valid = false;
                errorMsg = "帐号必须以字母开头";
                break;
            }

            if (!isAlphanumeric(username)) { //必须全部由数字，字母组成
                valid = false;
                errorMsg = "账号只能包含数字和字母";
                break;
            } else {
                valid = true;
            }

            break;
        }

        // first holds the Boolean verdict and second the message, which is null when valid.
        return new Pair(valid, errorMsg);
    }

    /**
     * 在后台线程中调用接口上报操作
     *
     * @param context 上下文
     * @param pageId 页面编号
     */
    public static void reportAction(Context context, final String pageId) {
        // Returns at once; the report runs on a TaskExecutor thread.
        TaskExecutor.getInstance().execute(new ActionReportTask(context, pageId));
    }

    /**
     * 密码检测结果
     *
     * @param password 被检测的密码
     * @return 包含结果的{@code Pair}实例，{@code first}是否合法，true为合法，false为非法；
     * {@code second}错误信息，当合法时，值为{@code null}，非法时为错误信息描述
     */
    public static Pair validatePassword(String password) {
        String errorMsg = null;
        boolean valid = false;
        // Single pass: the length must be 6 to 32 inclusive, then no CJK ideograph may appear.
        // valid becomes true only when both hold, so "abc12" fails on length before the CJK check.
        while (true) {
            if (password == null || (password.length() < 6 || password.length() > 32)) {
                errorMsg = "密码不能少于6位且不能大于32位";
                break;
            }

            if (SdkUtils.containsChinese(password)) {
                errorMsg = "密码不能包含中文";
                break;
            }

            valid = true; //密码合法
            errorMsg = null;
            break;
        }

        return new Pair(valid, errorMsg);
    }

    public static String[] getPackageVersionInfo(Context context, String pkgName) {
        try {
            // Returns {versionName, versionCode as text}, or null when the package is not found.
            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
            // data.
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(pkgName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return new String[]{info.versionName, info.versionCode + ""};
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static int getPackageVersionCode(Context context, String pkgName) {
        // -1 is returned when the package is not found.
        int version = -1;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(pkgName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * 判断字符串是否包含中文字符
     *
     * @param str 待检测的字符串
     * @return {@code true}表示有中文字符，否则表示没有中文字符
     */

    public static boolean containsChinese(String str) {
        boolean flag = false;
        // Null or blank input counts as having no Chinese.
        if (str == null || "".equals(str.trim())) {
            return flag;
        }

        char[] chars = str.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            // 中文字符UNICODE 是\u4e00--\u9fa5
            if (Pattern.matches("[\u4e00-\u9fa5]", String.valueOf(chars[i]))) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    private static boolean isAlphanumeric(String str) {
        // Allows only ASCII letters and digits; the * also accepts an empty string.
        String regex = "^[\\da-zA-Z]*$";
        return str.matches(regex);
    }

}
