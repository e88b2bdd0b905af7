/*
 * Builds a message dialog in code: a white vertical panel holding the message text and one orange
 * confirm button. The button's click goes to ConfirmClickListener, which reads the public activity
 * and finishActivity fields. Back presses are swallowed, so when DialogHelper also makes the
 * dialog non-cancelable, the button is the only way out.
 */
package cn.draritro.sdk.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.sdk.util.DensityUtil;
import cn.draritro.sdk.util.SdkUtils;

class ConfirmDialog extends Dialog {
	private LinearLayout layout;
	/** 按钮的背景 */
	private StateListDrawable buttonBackground;
	public Activity activity;
	public boolean finishActivity;

	ConfirmDialog(Activity activity, String msg, boolean finishActivity) {
		super(activity);
		this.activity = activity;
		this.finishActivity = finishActivity;
		// A transparent window background lets only the white panel show, without the default
		// dialog frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// This must come before setContentView at the end, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.WHITE);
		int padding = DensityUtil.dpToPx(activity, 10);
		layout.setPadding(padding, padding, padding, padding);

		TextView tv = new TextView(activity);
		tv.setTextColor(0xFF787C7F);
		tv.setTextSize(16);
		tv.setText(msg);

		LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		msgParams.topMargin = DensityUtil.dpToPx(activity, 5);
		msgParams.rightMargin = DensityUtil.dpToPx(activity, 20);
		msgParams.leftMargin = DensityUtil.dpToPx(activity, 20);
		msgParams.topMargin = DensityUtil.dpToPx(activity, 5);
		layout.addView(tv, msgParams);

		Button btnCancel = new Button(activity);
		if (buttonBackground == null) {
			// buttonBackground is null in every new instance, so each dialog builds its own
			// drawable here.
			buttonBackground = SdkUtils.createTintedStateDrawable(this.activity, 0xFFFF7E00, 0xFFE27000, 7);
		}
		btnCancel.setBackgroundDrawable(buttonBackground);
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		btnCancel.setText("确  定");
		btnCancel.setTextColor(Color.WHITE);
		btnCancel.setTextSize(18);
		btnParams.gravity = Gravity.CENTER;
		btnParams.topMargin = DensityUtil.dpToPx(activity, 13);
		btnParams.bottomMargin = DensityUtil.dpToPx(activity, 10);
		btnCancel.setPadding(DensityUtil.dpToPx(activity, 20), DensityUtil.dpToPx(activity, 5),
				DensityUtil.dpToPx(activity, 20), DensityUtil.dpToPx(activity, 5));
		layout.addView(btnCancel, btnParams);
		// The listener holds this dialog so it can cancel it and reach activity and
		// finishActivity.
		btnCancel.setOnClickListener(new ConfirmClickListener(this));
		setContentView(layout);
	}

	/**
	 * This empty override means the back key never closes the dialog; only the button or a direct
	 * cancel() does.
	 */
	@Override
	public void onBackPressed() {
	}

}
