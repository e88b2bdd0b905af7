/*
 * Stand-in for Bugly's crash-report service: no report leaves the machine; starting it is logged.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reports of " + appId + " stay on this machine");
    }
}
