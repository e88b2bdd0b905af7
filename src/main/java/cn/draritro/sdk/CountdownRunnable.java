/*
 * Runs a one-second countdown on a text view, using the activity's shared countdown field, and
 * reposts itself until the count runs out.
 */
package cn.draritro.sdk;

import android.widget.TextView;

class CountdownRunnable implements Runnable {
    final cn.draritro.sdk.AccountActivity activity;
    final TextView textView;

    CountdownRunnable(AccountActivity accountactivity, TextView textview) {
        activity = accountactivity;
        textView = textview;
    }

    @Override
    public void run() {
        activity.countdown--;
        // At zero the field resets to 90 for the next run and the view becomes clickable again.
        // For example, a count of 1 drops to 0 and takes this branch.
        if (activity.countdown <= 0) {
            activity.countdown = 90;
            textView.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
            textView.setClickable(true);
        } else {
            textView.setText((new StringBuilder()).append(activity.countdown).append("\u79D2\u518D\u83B7\u53D6").toString());
            textView.setClickable(false);
            textView.postDelayed(this, 1000L);
        }
    }
}
