/*
 * Runnable that sends a window log with argument "1" for its activity through the ApiClient
 * singleton obtained from that same activity.
 */
package cn.draritro.sdk;

import android.app.Activity;

import cn.draritro.sdk.api.ApiClient;

class LoginRunnable implements Runnable {
    final cn.draritro.sdk.SdkEntry owner;
    final Activity activity;

    LoginRunnable(SdkEntry owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiClient.getInstance(activity).sendWindowLog(activity, "1");
    }
}
