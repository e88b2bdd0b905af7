/*
 * Fetches one game's detail for the activity's selected app through ApiClient and parses it with
 * AppDetail.parse. It then posts the result to the activity's handler, which AccountHandler turns
 * into a detail page.
 */
package cn.draritro.sdk;

import android.os.Message;

import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.entry.AppDetail;
import cn.draritro.sdk.util.DebugLog;

class SingleGameRequest implements Runnable {

    final AccountActivity activity;
    final int position;

    SingleGameRequest(AccountActivity accountActivity, int position) {
        activity = accountActivity;
        this.position = position;
    }

    @Override
    public void run() {
        DebugLog.debug((new StringBuilder()).append("\u8BF7\u6C42\u5355\u4E2A\u6E38\u620F -> ").append(activity.selectedApp.appId).toString());
        Message message;
        AppDetail appdetail;
        String s = ApiClient.getInstance(
                activity).getDetailGame(activity.selectedApp.appId);
        appdetail = AppDetail.parse(s);
        message = new Message();
        // what carries the list position through to DetailView. A null parse result is still
        // posted, and the handler shows a failure toast for it.
        message.what = position;
        message.obj = appdetail;
        activity.handler.sendMessage(message);

    }
}
