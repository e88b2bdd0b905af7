/*
 * Builds one service list row in code, with no layout resource. It is a vertical container with
 * 5dp top and bottom padding and a background made by SdkUtils from two colours, holding a
 * full-width horizontal row with a single orange, single-line title.
 */
package cn.draritro.sdk.gift;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.sdk.util.DensityUtil;
import cn.draritro.sdk.util.SdkUtils;

/**
 * 客服列表项单元
 */
class ServiceItemView extends LinearLayout {
    /**
     * Public so that adapters such as ServicePreviewAdapter can set the text directly.
     */
    public TextView title;

    public ServiceItemView(Context context) {
        super(context);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setOrientation(VERTICAL);
        int padding = DensityUtil.dpToPx(context, 5);
        this.setPadding(0, padding, 0, DensityUtil.dpToPx(context, 5));
        this.setBackgroundDrawable(SdkUtils.createColorStateDrawable(context, 0xFFF6F6F6, Color.WHITE));

        LinearLayout ll = new LinearLayout(context);
        this.addView(ll, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        title = new TextView(context);
        title.setSingleLine(true);
        title.setHorizontallyScrolling(true);
        // Weight 1 lets the title take the row's spare width, and horizontal scrolling keeps long
        // names on one line instead of wrapping them.
        params.weight = 1;
        params.leftMargin = DensityUtil.dpToPx(context, 14);
        title.setTextSize(18);
        title.setTextColor(0xFFFF8011);

        ll.addView(title, params);
    }
}
