/*
 * Receives the registration reply posted by RegisterRequestTask, dismisses the login activity's
 * progress dialog first, and then passes the reply string to handleRegisterResponse.
 */
package cn.draritro.sdk;

import android.os.Handler;
import android.os.Message;

class RegisterMessageHandler  extends Handler{
    final LoginAcitivity loginActivity;

    RegisterMessageHandler (LoginAcitivity loginAcitivity) {
        this.loginActivity=loginAcitivity;
    }

    @Override
    public void handleMessage(Message msg) {
        loginActivity.dismissDialog(loginActivity.progressDialog);
        loginActivity.handleRegisterResponse((String) msg.obj);
    }
}
