/*
 * Moves the floating logo to the coordinates stored in FloatWindowManager.layoutParams;
 * createLogoWindow posts it 500 ms after each call. Does nothing once the logo has been removed.
 */
package cn.draritro.sdk;

import android.app.Activity;

final class LogoPositionUpdater implements Runnable {
    final Activity activity;

    LogoPositionUpdater(Activity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        int flags = activity.getWindow().getAttributes().flags;

        if (FloatWindowManager.getLogoView() != null) {
            int x = FloatWindowManager.layoutParams.x;
            int y = FloatWindowManager.layoutParams.y;

            FloatWindowManager.getLogoView().moveTo(x, y);
        }
    }
}
