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
        // Loads the game config with the stored credentials, then sends empty message 0. The
        // handler checks the stored config itself.
        KkkService.loadGameConfig(context, owner.getUserName1(), owner.getUserpw());
        handler.sendEmptyMessage(0);
    }
}
