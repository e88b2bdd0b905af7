/*
 * Receives the login reply posted by LoginRequestTask, closes the progress dialog, and then hands
 * the reply string to the login activity.
 */
package cn.draritro.sdk;

import android.os.Handler;
import android.os.Message;

class LoginMessageHandler  extends Handler{
    final LoginAcitivity loginActivity;

    LoginMessageHandler (LoginAcitivity loginAcitivity) {
        this.loginActivity=loginAcitivity;
    }

    @Override
    public void handleMessage(Message msg) {
        loginActivity.dismissDialog(loginActivity.progressDialog);
        loginActivity.handleLoginResponse((String) msg.obj);
    }
}
