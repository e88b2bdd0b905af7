/*
 * Shows a short-duration toast with the given text in the given context.
 */
package cn.draritro.sdk.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 这个类封装的是弹出框
 */
public class ToastUtil {

	public static void showToast(Context context, String msg) {
		 Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
}
