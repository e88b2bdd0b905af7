/*
 * Stand-in for the PaoJiao channel SDK's HTTP helper: posts a form and hands a 200 answer's body
 * to the response on the calling thread's looper; a failed post gets no answer.
 */
package com.paojiao.sdk.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import java.util.Map;

public class HttpPost {
    public interface HttpPostResponse {
        void response(String response);
    }

    public static void post(String url, Map<String, String> params, final HttpPostResponse response) {
        new AsyncHttpClient().post(url, new RequestParams(params), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                response.response(body);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
            }
        });
    }
}
