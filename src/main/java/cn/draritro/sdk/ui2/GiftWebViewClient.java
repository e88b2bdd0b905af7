/*
 * Web view client that records the current page on the tab panel. It shows the back button only
 * when the finished url differs from the url it was created with.
 */
package cn.draritro.sdk.ui2;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class GiftWebViewClient extends WebViewClient {
	final String url;
	final WebView webView;
	final AccountTabsPanel tabs;

	GiftWebViewClient(AccountTabsPanel tabs, String url, WebView webView) {
		this.tabs = tabs;
		this.url = url;
		this.webView = webView;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Stored before the comparison, so the panel always holds the last finished page.
		tabs.url = url;
		if (!url.equals(this.url)) {
			tabs.topBar.setBackVisible(true);
		} else {
			tabs.topBar.setBackVisible(false);
		}
		// The loading bar hides and the web view appears on every finished page, the first one
		// included.
		tabs.loadingBar.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
}
