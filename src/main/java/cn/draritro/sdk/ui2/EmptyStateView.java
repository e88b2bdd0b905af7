/*
 * Shows either a loading spinner or a clickable "no data, tap to refresh" text in the same centred
 * spot, for list screens that load remotely. Callers switch between the two states with
 * showLoading and showRetry.
 */
package cn.draritro.sdk.ui2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class EmptyStateView extends LinearLayout {
    private FrameLayout contentContainer;
    private TextView emptyText;
    private ProgressBar loadingBar;

    public EmptyStateView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setGravity(Gravity.CENTER);
        
        // The text and the spinner share one FrameLayout, so they overlap, and the show methods
        // hide whichever one is not wanted.
        contentContainer = new FrameLayout(context);
        emptyText = new TextView(context);
        emptyText.setText("暂无数据\n 点击刷新");
        // The colour is ARGB with alpha 0xDD, a slightly translucent dark grey.
        emptyText.setTextColor(0xDD444444);
        emptyText.setTextSize(18);
        
        contentContainer.addView(emptyText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingBar = new ProgressBar(context);
        contentContainer.addView(loadingBar, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(contentContainer, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Keeps the container visible and swaps the text for the spinner; an earlier click listener on
     * the text stays attached.
     */
    public void showLoading() {
        contentContainer.setVisibility(VISIBLE);
        emptyText.setVisibility(GONE);
        loadingBar.setVisibility(VISIBLE);
    }

    /**
     * Each call replaces the text's click listener, so only the latest retry action runs.
     */
    public void showRetry(View.OnClickListener listener) {
        contentContainer.setVisibility(VISIBLE);
        loadingBar.setVisibility(GONE);
        emptyText.setVisibility(VISIBLE);
        emptyText.setOnClickListener(listener);
    }
}
