/*
 * Builds rectangular GradientDrawable backgrounds: either a flat color, drawn as a two-stop
 * gradient of that same color, or a top-to-bottom gradient between two colors. Both builders
 * follow the same steps: create the drawable, set the rectangle shape and gradient radius, choose
 * corner radii from the shape code through applyCornerRadii, then apply alpha. Each call stores
 * its new drawable in the public static field before returning it, so the field holds whatever the
 * latest call built.
 */
package cn.draritro.sdk.util;

import android.graphics.drawable.GradientDrawable;

public class GradientDrawables {

	/**
	 * Both builders reassign this field on every call, so keep the returned value rather than
	 * reading the field later.
	 */
	public static GradientDrawable gradientDrawable;
	
	/**
	 * 单色背景
	 * @param shape 圆角样式：0 无圆角；1 上边；2 下边；3 右边；4 左边；
	 *              5 左上右下；6 右上左下；7 四角
	 * @param mAlpha 透明度，0 表示不设置
	 */
	public static GradientDrawable createSingleColorGradient(int color,int shape, int mAlpha){
		GradientDrawables.gradientDrawable = new GradientDrawable(
			    GradientDrawable.Orientation.TL_BR, new int[] {color, color});
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setGradientRadius((float) (Math.sqrt(2) * 60));

		// Shape codes other than 1–7, including 0, leave all corners square; the rounded corners
		// use a fixed radius of 12 pixels, whatever the screen density.
		if(shape == 1){
//			上边
			GradientDrawables.gradientDrawable = applyCornerRadii(GradientDrawables.gradientDrawable,12,12,0,0);
		}
		if(shape == 2){
//			下边
			GradientDrawables.gradientDrawable = applyCornerRadii(GradientDrawables.gradientDrawable,0,0,12,12);
		}
		if(shape == 3){
//			右边
			GradientDrawables.gradientDrawable = applyCornerRadii(GradientDrawables.gradientDrawable,0,12,12,0);
		}
		if(shape == 4){
//			左边
			GradientDrawables.gradientDrawable = applyCornerRadii(GradientDrawables.gradientDrawable,12,0,0,12);
		}
		if(shape == 5){
//			左上右下
			GradientDrawables.gradientDrawable = applyCornerRadii(GradientDrawables.gradientDrawable,12,0,12,0);
		}
		if(shape == 6){
//			右上左下
			GradientDrawables.gradientDrawable = applyCornerRadii(GradientDrawables.gradientDrawable,0,12,0,12);
		}
		if(shape == 7){
			GradientDrawables.gradientDrawable = applyCornerRadii(GradientDrawables.gradientDrawable,12,12,12,12);
		}
		// Because 0 means "leave as is", a fully transparent drawable can't be requested here;
		// values from 1 to 255 set the drawable's alpha.
		if(mAlpha != 0){
			GradientDrawables.gradientDrawable.setAlpha(mAlpha);
		}
		
		return GradientDrawables.gradientDrawable;
	}

	/**
	 * 上下渐变的双色背景，圆角样式同上
	 */
	public static GradientDrawable createDualColorGradient(int startColor, int endColor, int shape, int mAlpha){
		// Uses the same shape codes and alpha rule, with startColor at the top and endColor at the
		// bottom.
		GradientDrawables.gradientDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {startColor, endColor});
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setGradientRadius((float) (Math.sqrt(2) * 60));

		if(shape == 1){
//			上边
			GradientDrawables.gradientDrawable = applyCornerRadii(GradientDrawables.gradientDrawable,12,12,0,0);
		}
		if(shape == 2){
//			下边
			GradientDrawables.gradientDrawable = applyCornerRadii(GradientDrawables.gradientDrawable,0,0,12,12);
		}
		if(shape == 3){
//			右边
			GradientDrawables.gradientDrawable = applyCornerRadii(GradientDrawables.gradientDrawable,0,12,12,0);
		}
		if(shape == 4){
//			左边
			GradientDrawables.gradientDrawable = applyCornerRadii(GradientDrawables.gradientDrawable,12,0,0,12);
		}
		if(shape == 5){
//			左上右下
			GradientDrawables.gradientDrawable = applyCornerRadii(GradientDrawables.gradientDrawable,12,0,12,0);
		}
		if(shape == 6){
//			右上左下
			GradientDrawables.gradientDrawable = applyCornerRadii(GradientDrawables.gradientDrawable,0,12,0,12);
		}
		if(shape == 7){
			GradientDrawables.gradientDrawable = applyCornerRadii(GradientDrawables.gradientDrawable,12,12,12,12);
		}
		if(mAlpha != 0){
			GradientDrawables.gradientDrawable.setAlpha(mAlpha);
		}

		return GradientDrawables.gradientDrawable;
	}
	
	/**
	 * setCornerRadii takes an x and y radius for each corner, in the order top-left, top-right,
	 * bottom-right, bottom-left. Each argument fills both values of its corner, so corners are
	 * circular. The same drawable is changed and returned; e.g. shape 5 passes 12, 0, 12, 0 and
	 * rounds only top-left and bottom-right.
	 */
	static GradientDrawable applyCornerRadii(GradientDrawable gd, float uLx,
			float uRx, float lRx, float lLx) {
		gd.setCornerRadii(new float[] { uLx, uLx, uRx, uRx, lRx, lRx, lLx, lLx });
		return gd;
	}
}
