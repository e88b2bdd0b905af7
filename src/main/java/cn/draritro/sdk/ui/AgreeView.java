/*
 * Builds the game agreement screen from the "kkk_agree" layout, resolving the layout and each of
 * its views by name at runtime through getIdentifier. The constructor inflates everything at once.
 * Afterwards setContent fills in the agreement text, and the back button reports clicks to the
 * listener passed in.
 */
package cn.draritro.sdk.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 游戏协议
 *
 */
public class AgreeView {
	
	/**
	 * Inflated with a null parent, so it is not attached anywhere until its owner adds it.
	 */
	public View rootView;
	
	/**
	 * 游戏协议
	 */
	private TextView contentText;
	
	/**
	 * 父布局
	 */
	private LinearLayout parentLayout;

    /**
	 * 返回游戏
	 */
	private ImageView backButton;
	
	public AgreeView(Activity activity, View.OnClickListener listener) {
		initViews(activity, listener);
	}

	/**
     * 初始化view
     */
    private void initViews(Activity activity, View.OnClickListener listener) {
    	//inflate页面
        rootView = LayoutInflater.from(activity).inflate(
        		activity.getResources().getIdentifier("kkk_agree", "layout", activity.getPackageName()),
        		null);
        
        //父布局
        parentLayout = (LinearLayout) rootView.findViewById(activity.getResources()
				.getIdentifier("kkk_parent", "id", activity.getPackageName()));
        
        //游戏协议
        contentText = (TextView) rootView.findViewById(activity.getResources()
				.getIdentifier("kkk_agree_content", "id", activity.getPackageName()));

        //返回按钮
        backButton = (ImageView) rootView.findViewById(activity.getResources()
				.getIdentifier("kkk_agree_back", "id", activity.getPackageName()));

        // Tag 5 is set alongside the listener, so the clicked view handed to that listener carries
        // 5.
        backButton.setTag(5);
        //返回按钮绑定监听事件
        backButton.setOnClickListener(listener);
    }
	
	/**
	 * 设置内容
	 */
	public void setContent(String content){
		// Replaces whatever text the layout file gave the view.
		contentText.setText(content);
	}
}
