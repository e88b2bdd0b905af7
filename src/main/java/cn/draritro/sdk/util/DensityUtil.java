/*
 * Converts dp to pixels by multiplying by the display density and adding 0.5 before truncating;
 * e.g. 10 dp at density 1.5 gives 15 px.
 */
package cn.draritro.sdk.util;

import android.content.Context;

/**
 * 根据手机分辨率从DP单位转成PX
 */
public class DensityUtil{
	public static int dpToPx(Context context, int sizeDp){
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (sizeDp * scale + 0.5f);
	}
}
