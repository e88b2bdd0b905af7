/*
 * Wraps a ProgressWebView in a LinearLayout, sets up its settings and forwards URL loads to it.
 */
package cn.draritro.sdk.ui2;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;

/**
 * 基本WebView容器
 */
public class WebContainerView extends LinearLayout {

	/**
	 * WEB视图
	 */
	public ProgressWebView webView;

	public WebContainerView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 初始化
	 */
	protected void init(Context context) {
		webView = new ProgressWebView(context);
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setVerticalScrollBarEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// JavaScript is enabled, form data is saved, password saving is off and zoom is off.
		webView.getSettings().setJavaScriptEnabled(true);
		LinearLayout.LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 gives the web view any leftover space along this layout's orientation.
		params.weight = 1.0F;
		addView(webView, params);
		// These replace the clients that ProgressWebView installs in its constructor; with a plain
		// WebChromeClient, load progress no longer updates the bar.
		webView.setWebViewClient(new ProgressWebViewClient(webView));
		webView.setWebChromeClient(new WebChromeClient());
	}

	/**
	 * 加载URL
	 * @param url
	 */
	public void loadUrl(String url) {
		webView.loadUrl(url);
	}
}
