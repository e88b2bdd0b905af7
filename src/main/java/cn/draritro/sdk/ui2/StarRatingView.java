/*
 * Shows a 0–10 rating as a row of five star images, split into filled and empty stars.
 */
package cn.draritro.sdk.ui2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

//星级显示
public class StarRatingView extends LinearLayout {

	private Context context;

	public StarRatingView(Context context) {
		super(context);
		this.context = context;
		loadDefaultStars();

	}

	/**
	 * 加载默认星星
	 */
	public void loadDefaultStars() {
		setRating(3);
	}

	/**
	 * 设置评级层次 【0-10】
	 */
	public void setRating(int ratting) {
		// Clearing first makes each call replace the earlier stars instead of adding to them.
		this.removeAllViews();// 清除视图

		// Out-of-range values fall back to 0, which gives five empty stars.
		if (ratting < 0 || ratting > 10) {
			ratting = 0;
		}

		// Each filled star is worth two points, rounded down: 7 gives 3 on and 2 off, and the
		// default 3 gives 1 on and 4 off, always five images in total.
		int onStar = ratting / 2;

		int offStar = 5 - onStar;

		for (int i = 0; i < onStar; i++) {
			ImageView onStarImageView = new ImageView(context);
			int accountStarOn = context.getResources().getIdentifier(
					"kkk_star_on", "drawable", context.getPackageName());
			onStarImageView.setImageResource(accountStarOn);
			addView(onStarImageView);
		}

		for (int i = 0; i < offStar; i++) {
			ImageView offStarImageView = new ImageView(context);
			int accountStarOff = context.getResources().getIdentifier(
					"kkk_star_off", "drawable", context.getPackageName());
			offStarImageView.setImageResource(accountStarOff);
			addView(offStarImageView);
		}
	}
}
