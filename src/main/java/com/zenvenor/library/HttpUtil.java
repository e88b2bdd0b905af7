package com.zenvenor.library;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The game's HTTP client. Handlers are called back on the thread that made the request.
 */
public class HttpUtil
{
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler)
	{
		client.get(url, params, handler);
	}
}
