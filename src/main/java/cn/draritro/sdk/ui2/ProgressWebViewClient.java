package cn.draritro.sdk.ui2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.draritro.sdk.util.DebugLog;

/**
 * ProgressWebView对应的WebViewClient
 * 
 */
class ProgressWebViewClient extends WebViewClient {

	/**
	 * 对应的WebView
	 */
	final ProgressWebView webView;

	ProgressWebViewClient(ProgressWebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {
		DebugLog.debugWithTag("ProgressWebView", "doUpdateVisitedHistory url="
				+ url);
		super.doUpdateVisitedHistory(view, url, isReload);
	}

	/**
	 * 链接载入，返回true表示链接已由loadUrl载入
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Exceptions are printed and dropped, so this callback always returns true.
		try{
			DebugLog.debugWithTag("ProgressWebView",
					"shouldOverrideUrlLoading url=" + url);
			view.loadUrl(url);
		}catch(Exception e){
			e.printStackTrace();
		}
		// True: loadUrl above has loaded the URL, so the WebView does not load it again.
		return true;
	}
}
