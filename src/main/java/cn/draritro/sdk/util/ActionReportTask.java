/*
 * Runnable that, when a thread or executor runs it, sends the held string as an action through the
 * context's ApiClient instance.
 */
package cn.draritro.sdk.util;

import android.content.Context;

import cn.draritro.sdk.api.ApiClient;

final class ActionReportTask implements Runnable {
    final Context context;
    final String value;

    ActionReportTask(Context context, String value) {
        this.context = context;
        this.value = value;
    }

    @Override
    public void run() {
        ApiClient.getInstance(context).sendAction(context, value);
    }
}
