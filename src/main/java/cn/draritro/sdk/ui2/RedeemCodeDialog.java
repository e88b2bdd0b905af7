/*
 * Shows a redeem code in a white dialog built in code: the labelled code, a red hint telling the
 * user to tap confirm to copy, and an orange button handled by CopyClickListener. That listener
 * reads the redeemCode and context fields, so both are set before the views are built.
 */
package cn.draritro.sdk.ui2;

import android.app.Dialog;
import android.content.Context;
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

class RedeemCodeDialog extends Dialog {
	private LinearLayout layout;
	/** 按钮的背景 */
	private StateListDrawable buttonBackground;
	String redeemCode;
	public Context context;

	public RedeemCodeDialog(final Context context, String rcode) {
		super(context);
		redeemCode = rcode;
		this.context = context;
		// The transparent window background leaves only the white panel visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// This must be called before setContentView at the end, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.WHITE);
		int padding = DensityUtil.dpToPx(context, 10);
		layout.setPadding(padding, padding, padding, padding);

		TextView tv = new TextView(context);
		tv.setTextColor(0xFF787C7F);
		tv.setTextSize(16);
		// The code is joined as is, so a null rcode shows the text "null".
		tv.setText("兑换码：" + redeemCode);

		TextView tips = new TextView(context);
		tips.setTextColor(Color.RED);
		tips.setTextSize(16);
		tips.setText("点击确定复制！");

		LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		msgParams.topMargin = DensityUtil.dpToPx(context, 5);
		msgParams.rightMargin = DensityUtil.dpToPx(context, 30);
		msgParams.leftMargin = DensityUtil.dpToPx(context, 30);
		msgParams.topMargin = DensityUtil.dpToPx(context, 5);
		layout.addView(tv, msgParams);
		// Both lines share one params object, so each gets the 5 dp top margin and 30 dp side
		// margins.
		layout.addView(tips, msgParams);

		Button btnConfirm = new Button(context);
		if (buttonBackground == null) {
			// The field is null in every new instance, so each dialog gets its own drawable.
			buttonBackground = SdkUtils.createTintedStateDrawable(this.context, 0xFFFF7E00, 0xFFE27000, 7);
		}
		btnConfirm.setBackgroundDrawable(buttonBackground);
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		btnConfirm.setText("确  定");
		btnConfirm.setTextColor(Color.WHITE);
		btnConfirm.setTextSize(18);
		btnParams.gravity = Gravity.CENTER;
		btnParams.topMargin = DensityUtil.dpToPx(context, 13);
		btnParams.bottomMargin = DensityUtil.dpToPx(context, 10);
		btnConfirm.setPadding(DensityUtil.dpToPx(context, 20), DensityUtil.dpToPx(context, 5),
				DensityUtil.dpToPx(context, 20), DensityUtil.dpToPx(context, 5));
		layout.addView(btnConfirm, btnParams);
		// With no back-key override, a cancelable dialog can also close by back, and in that case
		// nothing is copied.
		btnConfirm.setOnClickListener(new CopyClickListener(this));
		setContentView(layout);
	}

}
