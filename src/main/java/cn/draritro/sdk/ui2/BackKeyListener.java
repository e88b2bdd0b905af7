/*
 * Closes the float menu's popup when the back key reaches its content view, and leaves the key
 * event unconsumed for other handlers.
 */
package cn.draritro.sdk.ui2;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    private final FloatMenu menu;

    BackKeyListener(FloatMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            menu.popupWindow.dismiss();
        }
        return false;
    }
}
