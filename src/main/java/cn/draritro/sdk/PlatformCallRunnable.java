/*
 * Runnable that reports action "4" for the entry's activity through the ApiClient singleton, which
 * it gets from its own context.
 */
package cn.draritro.sdk;

import android.content.Context;

import cn.draritro.sdk.api.ApiClient;

class PlatformCallRunnable implements Runnable {
    final cn.draritro.sdk.SdkEntry owner;
    final Context context;

    PlatformCallRunnable(SdkEntry owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        ApiClient.getInstance(context).sendAction(owner.activity, "4");
    }
}
