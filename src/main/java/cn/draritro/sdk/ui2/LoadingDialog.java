/*
 * A title-less dialog with a transparent window background, showing a spinner beside a black
 * message text in a horizontal row. Callers set the text with setMessage.
 */
package cn.draritro.sdk.ui2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class LoadingDialog extends Dialog {
    private TextView messageView;

    private LinearLayout container;

    public LoadingDialog(Context context) {
        super(context);
        // A clear background leaves only the spinner and text visible, without the default dialog
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature has to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.HORIZONTAL);
        
        ProgressBar bar = new ProgressBar(context);
        bar.setInterpolator(context, android.R.anim.linear_interpolator);
        container.addView(bar,params);
        messageView = new TextView(context);
        messageView.setTextColor(Color.BLACK);
        // The margin is set after the spinner is added, so that the message text gets a right
        // margin of 10 px.
        params.rightMargin = 10;
        container.addView(messageView, params);
        setContentView(container);
    }

    /**
     * Can be called before or after show; the text view exists from construction on.
     */
    void setMessage(CharSequence msg) {
        messageView.setText(msg);
    }

}
