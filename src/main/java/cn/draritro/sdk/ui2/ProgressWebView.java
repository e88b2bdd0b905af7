/*
 * A WebView that carries its own thin horizontal progress bar as a child view, with clients that
 * update the bar and load followed links back into this view.
 */
package cn.draritro.sdk.ui2;

import android.content.Context;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.draritro.sdk.util.DensityUtil;

/**
 * 带进度条的WebView
 */
public class ProgressWebView extends WebView {
	/**
	 * 进度条
	 */
	ProgressBar progressBar;

	public ProgressWebView(Context context) {
		super(context);
		
		progressBar = new ProgressBar(context, null,
				 android.R.attr.progressBarStyleHorizontal);
		// The bar spans the full width, is 6 dp tall and is placed at (0, 0) by absolute layout
		// params.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				DensityUtil.dpToPx(context, 6), 0, 0);
		progressBar.setLayoutParams(layoutParams);
		addView(progressBar);
		setWebViewClient(new ProgressWebViewClient(this));
		setWebChromeClient(new ProgressChromeClient(this));
	}
	
	/**
	 * 滚动视图发生变化
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Moves the bar to the new scroll offset to keep it at the top-left of the visible area;
		// after scrolling 300 px down, y becomes 300.
		LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
		 lp.x = l;
		 lp.y = t;
		 progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
