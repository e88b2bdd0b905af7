/*
 * Builds one of two notice screens, chosen by the config's noticeType. "2" gives an action layout
 * with a title and a confirm button. Any other value, null included, gives a maintenance layout
 * with only content and a back button. The choice is kept in mode so that setTitle can skip the
 * title view the maintenance layout lacks. Both buttons send clicks to the listener passed to the
 * constructor.
 */
package cn.draritro.sdk.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.entry.GameConfig;

/**
 * 公告界面
 *
 */
public class NoticeView {

	public View view;

	private LinearLayout parentLayout;
	/**
	 * 标题
	 */
	private TextView titleText;

	/**
	 * 公告内容
	 */
	private TextView contentText;

	/**
	 * 确认按钮
	 */
	private ImageView okButton;
	
	/**
	 * 返回游戏
	 */
	private ImageView backButton;

	/**
	 * 公告样式
	 */
	private String mode;

	private LinearLayout maintainLayout;

	public NoticeView(Activity activity, View.OnClickListener listener) {
		GameConfig gameConfig = KkkService.getConfig(activity);
		// Read once here; the config is not consulted again, so the layout chosen at construction
		// stays for this view's life.
		mode = gameConfig.noticeType;
		init(activity, listener);
	}

	private void init(Activity activity, View.OnClickListener listener) {
		try {
			// The constant is compared first, so a null noticeType falls through to the
			// maintenance layout instead of throwing.
			if("2".equals(mode)) {
				view = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("kkk_notice_action", "layout", activity.getPackageName()),
						null);
				//父布局
				parentLayout=(LinearLayout)view.findViewById(activity.getResources().getIdentifier("kkk_parent_1", "id", activity.getPackageName()));
				//标题
				titleText = (TextView) view.findViewById(activity.getResources().getIdentifier("kkk_notice_action_title", "id", activity.getPackageName()));
				//公告内容
				contentText = (TextView) view.findViewById(activity.getResources().getIdentifier("kkk_notice_action_content", "id", activity.getPackageName()));
				//确认按钮
				okButton = (ImageView) view.findViewById(activity.getResources().getIdentifier("kkk_notice_action_ok", "id", activity.getPackageName()));
				// Both branches tag their button 15, so the listener sees the same tag whether the
				// confirm button or the back button was pressed.
				okButton.setTag(15);
				okButton.setOnClickListener(listener);
			}else{
				view = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("kkk_notice_maintain", "layout", activity.getPackageName()),
						null);
				//父布局
				maintainLayout=(LinearLayout)view.findViewById(activity.getResources().getIdentifier("kkk_parent_2", "id", activity.getPackageName()));
				//公告内容
				contentText = (TextView) view.findViewById(activity.getResources().getIdentifier("kkk_notice_maintain_content", "id", activity.getPackageName()));
				//退出按钮
				backButton = (ImageView) view.findViewById(activity.getResources().getIdentifier("kkk_notice_maintain_back", "id", activity.getPackageName()));
				backButton.setTag(15);
				backButton.setOnClickListener(listener);
			}
		}catch (Exception e) {
			// Failures such as a missing resource are only printed. Any field not yet assigned
			// stays null, view included.
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置标题
	 */
	public void setTitle(String title) {
		// Null or empty text is ignored. titleText exists only in mode "2".
		if (!TextUtils.isEmpty(title))
			if("2".equals(mode)) {
				titleText.setText(title);
			}
	}
	
	/**
	 * 设置公告内容
	 */
	public void setContent(String content) {
		// Both layouts show the content. Null or empty content leaves the layout file's text.
		if (!TextUtils.isEmpty(content))
			contentText.setText(content);
	}
	
}
