/*
 * When its popup closes, sets the login activity's image back to the kkk_login_pull resource.
 */
package cn.draritro.sdk;

import android.widget.PopupWindow;

class PullPopupDismissListener implements PopupWindow.OnDismissListener {
    final LoginAcitivity loginActivity;

    PullPopupDismissListener(LoginAcitivity loginAcitivity) {
        this.loginActivity=loginAcitivity;
    }

    @Override
    public void onDismiss() {
        loginActivity.setImageByName("kkk_login_pull");
    }
}
