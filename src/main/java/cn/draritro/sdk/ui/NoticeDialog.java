/*
 * Shows a notice as a Dialog with a title, body text, a confirm button and a progress bar, all
 * built in the constructor from the "kkk_notice_action" layout via ResourceUtil. Confirm clicks
 * come to the dialog's own onClick, which forwards them to the listener that setClickListener
 * stored. setProgress and the public fields let the owner drive the bar and the button.
 */
package cn.draritro.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.draritro.sdk.util.ResourceUtil;

/**
 * 公告Action Dialog
 *
 */
public class NoticeDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * 标题 
	 */
	private TextView titleText;
	
	private View contentView;

	/**
	 * 公告内容
	 */
	private TextView contentText;

	/**
	 * 确认按钮
	 */
	public ImageView okButton;

	/**
	 * 下载进度条
	 */
	public ProgressBar progressBar;

	private View.OnClickListener clickListener;

	public NoticeDialog(Context context, String title, String content) {
		super(context);
		// A transparent window background means only the layout's own drawing shows around the
		// content.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// A window feature has to be requested before content is set, so this must stay ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		contentView = ResourceUtil.inflateLayout(context, "kkk_notice_action", "layout");
		setContentView(contentView);

		titleText = (TextView) ResourceUtil.findViewByName(contentView, context, "kkk_notice_action_title", "id");
		contentText = (TextView) ResourceUtil.findViewByName(contentView, context, "kkk_notice_action_content", "id");
		okButton = (ImageView) ResourceUtil.findViewByName(contentView, context, "kkk_notice_action_ok", "id");
		progressBar = (ProgressBar) ResourceUtil.findViewByName(contentView, context, "kkk_notice_action_progress", "id");

		okButton.setOnClickListener(this);

		titleText.setText(title);
		contentText.setText(content);
	}

	public void setProgress(int progress) {
		progressBar.setProgress(progress);
	}

	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Clicks that arrive before setClickListener is called, or after it was given null, are
		// dropped.
		if(clickListener != null){
			clickListener.onClick(v);
		}
	}
}
