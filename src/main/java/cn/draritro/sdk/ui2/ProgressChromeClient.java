/*
 * Drives the progress bar of a ProgressWebView from page-load progress, hiding the bar at
 * completion and showing it again for the next load.
 */
package cn.draritro.sdk.ui2;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 
 * ProgressWebView对应的WebChromeClient
 * 
 */
public class ProgressChromeClient extends WebChromeClient {

	/**
	 * 对应的WebView
	 */
	final ProgressWebView webView;

	public ProgressChromeClient(ProgressWebView webView) {
		super();
		this.webView = webView;
	}

	/**
	 * 加载进度发生变化
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// At 100 the bar is hidden; a lower value such as 40 makes it visible if it was hidden and
		// sets it to 40.
		if (newProgress == 100) {
			webView.progressBar.setVisibility(View.GONE);
		} else {
			if (webView.progressBar.getVisibility() == View.GONE) {
				webView.progressBar.setVisibility(View.VISIBLE);
			}
			webView.progressBar.setProgress(newProgress);
		}

		super.onProgressChanged(view, newProgress);
	}

}
