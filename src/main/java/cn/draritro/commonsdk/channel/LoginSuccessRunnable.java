/*
 * Runs on the UI thread after a platform login succeeds. It treats the returned Bean as a
 * YKGameUser and passes that user's session to SdkCore.checkLogin.
 */
package cn.draritro.commonsdk.channel;

import com.youku.gamesdk.data.Bean;
import com.youku.gamesdk.data.YKGameUser;

class LoginSuccessRunnable implements Runnable {
    final LoginCallback parent;
    final Bean bean;

    LoginSuccessRunnable(LoginCallback loginCallback, Bean b) {
        parent = loginCallback;
        bean = b;
    }

    @Override
    public void run() {
        YKGameUser ykGameUser = (YKGameUser) bean;
        String session = ykGameUser.getSession();
        parent.sdk.checkLogin(session);
    }
}
