package cn.draritro.sdk;

import android.content.Context;
import android.os.Handler;

class LoginDataRunnable implements Runnable {
    final cn.draritro.sdk.SdkEntry owner;
    final Context context;
    final Handler handler;

    LoginDataRunnable(SdkEntry sdkentry, Context context1, Handler handler1) {
        owner = sdkentry;
        context = context1;
        handler = handler1;
    }

    @Override
    public void run() {
        // Loads the game config for the entry's ids, then sends empty message 0. The
        // handler checks the stored config itself.
        KkkService.loadConfig(context, owner.fromId, owner.gameId);
        handler.sendEmptyMessage(0);
    }
}
