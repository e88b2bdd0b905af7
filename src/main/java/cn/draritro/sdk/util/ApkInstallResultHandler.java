package cn.draritro.sdk.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class ApkInstallResultHandler extends Handler {
    final Activity activity;
    final File apkFile;

    ApkInstallResultHandler(Activity activity, File apkFile) {
        this.activity = activity;
        this.apkFile = apkFile;
    }

    @Override
    public void handleMessage(Message msg) {
        SdkUtils.installApk(activity, apkFile);
        super.handleMessage(msg);
    }
}
