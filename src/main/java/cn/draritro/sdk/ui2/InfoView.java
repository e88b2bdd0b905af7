/*
 * Builds one horizontal row in code: a 50 dp icon, a text column with the title, a type-and-size
 * line and a star rating, and an action label at the right. The constructor lays out every child
 * once, and the setters afterwards change only content. actionView is public so callers can set
 * its text and background directly.
 */
package cn.draritro.sdk.ui2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.draritro.sdk.util.DensityUtil;

public class InfoView extends LinearLayout {

	Context context;

	ImageView iconView;

	TextView titleView;

	TextView subtitleView;

	StarRatingView ratingView;

	public TextView actionView;

	public InfoView(Context context) {
		super(context);

		this.context = context;

		initViews();
	}

	// 初始化View
	private void initViews() {
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		// The background is looked up by name at runtime. If no drawable has that name,
		// getIdentifier returns 0 and setBackgroundResource(0) leaves the row with no background.
		int id = context.getResources().getIdentifier("kkk_apps_item_bg", "drawable", context.getPackageName());
		
				this.setBackgroundResource(id);
		// 创建ImageView
		iconView = new ImageView(context);
		iconView.setId(35);

		LayoutParams lp = new LayoutParams(
				DensityUtil.dpToPx(context, 50), DensityUtil.dpToPx(context, 50));
		lp.leftMargin = DensityUtil.dpToPx(context, 10);
		lp.rightMargin = DensityUtil.dpToPx(context, 5);
		lp.topMargin = DensityUtil.dpToPx(context, 10);
		lp.bottomMargin = DensityUtil.dpToPx(context, 10);

		addView(iconView, lp);

		// 创建详细信息空间
		LinearLayout textColumn = new LinearLayout(context);
		textColumn.setOrientation(VERTICAL);
		lp = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.rightMargin = DensityUtil.dpToPx(context, 5);
		lp.leftMargin = DensityUtil.dpToPx(context, 5);
		// Weight 1 gives the text column whatever width is left after the icon and the action
		// label, so a long title ellipsizes instead of pushing the label out of the row.
		lp.weight = 1.0F;

		addView(textColumn, lp);

		// 创建Title空间
		titleView = new TextView(context);
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextSize(16);
		titleView.setTextColor(Color.BLACK);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		textColumn.addView(titleView, lp);

		// 详细信息
		subtitleView = new TextView(context);
		subtitleView.setTextSize(14);
		subtitleView.setTextColor(Color.GRAY);
		// Removes any default background from the subtitle text.
		subtitleView.setBackgroundDrawable(null);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		textColumn.addView(subtitleView, lp);
		ratingView = new StarRatingView(context);
		// The rating shows 5 until setRating is called.
		ratingView.setRating(5);
		// 创建评分空间
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		textColumn.addView(ratingView, lp);

		actionView = new TextView(context);
		actionView.setTextColor(Color.WHITE);
		actionView.setPadding(DensityUtil.dpToPx(context, 10),
				DensityUtil.dpToPx(context, 5), DensityUtil.dpToPx(context, 10),
				DensityUtil.dpToPx(context, 5));
		actionView.setTextSize(16);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Only a right margin is set; the row's CENTER_VERTICAL gravity aligns the label
		// vertically.
		lp.rightMargin = DensityUtil.dpToPx(context, 10);
		// 创建操作按钮空间
		addView(actionView, lp);

	}

	public void setRating(int value) {
		ratingView.setRating(value);
	}

	public void setIcon(Drawable icon) {
		// The drawable is set as a background, so it stretches to fill the 50 dp box.
		iconView.setBackgroundDrawable(icon);
	}

	public void setTitle(String value) {
		titleView.setText(value);
	}

	/**
	 * Two spaces separate the parts, e.g. "Game" and "12MB" display as "Game  12MB".
	 */
	public void setDetail(String type, String size) {
		subtitleView.setText(type + "  " + size);
	}
}
