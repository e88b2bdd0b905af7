/*
 * A centred horizontal row with a 25 dp spinner and a "loading, please wait" text, padded 5 dp
 * above and below, for use as an inline loading placeholder.
 */
package cn.draritro.sdk.ui2;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.draritro.sdk.util.DensityUtil;

public class LoadingView extends LinearLayout {
	public LoadingView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		int padding = DensityUtil.dpToPx(context, 5);
		setPadding(0, padding, 0, padding);
		ProgressBar bar = new ProgressBar(context);
		bar.setInterpolator(context, android.R.anim.linear_interpolator);
		// A fixed 25 dp square keeps the spinner small next to the text, whatever the spinner's
		// default size is.
		LayoutParams layoutParams = new LayoutParams(DensityUtil.dpToPx(context,25), DensityUtil.dpToPx(context,25));
		
		addView(bar, layoutParams);
		TextView text = new TextView(context);
		text.setText("数据加载中，请稍候...");
		addView(text);
	}
}
