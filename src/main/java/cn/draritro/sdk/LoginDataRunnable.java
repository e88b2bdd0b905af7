package cn.draritro.sdk;

import android.content.Context;
import android.os.Handler;

class LoginDataRunnable implements Runnable {
    final cn.draritro.sdk.SdkEntry owner;
    final Context context;
    final Handler handler;

    LoginDataRunnable(SdkEntry owner, Context context, Handler handler) {
        this.owner = owner;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Loads the game config for the entry's ids, then sends empty message 0. The
        // handler checks the stored config itself.
        KkkService.loadConfig(context, owner.fromId, owner.gameId);
        handler.sendEmptyMessage(0);
    }
}
