/*
 * Builds the reset-password screen from the "kkk_reset_password" layout: one password field and a
 * confirm button whose clicks, tagged 14, go to the listener given to the constructor. The owner
 * reads the entered text back through getPassword.
 */
package cn.draritro.sdk.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 重置密码
 *
 */
public class ResetPasswordView {
	
	public View rootView;

	/**
	 * 密码
	 */
	private EditText pwdEdit;

	/**
	 * 确认按钮
	 */
	private ImageView okButton;

	public ResetPasswordView(Activity activity, View.OnClickListener listener) {
		initViews(activity, listener);
	}

	/**
     * 初始化view
     */
    private void initViews(Activity activity, View.OnClickListener listener) {
    	//inflate页面
        rootView = LayoutInflater.from(activity).inflate(
        		activity.getResources().getIdentifier("kkk_reset_password", "layout", activity.getPackageName()),
        		null);
        
        //密码
        pwdEdit = (EditText) rootView.findViewById(activity.getResources()
				.getIdentifier("kkk_reset_pwd", "id", activity.getPackageName()));
        
        //确定按钮
        okButton = (ImageView) rootView.findViewById(activity.getResources()
				.getIdentifier("kkk_reset_pwd_ok", "id", activity.getPackageName()));
        
        //绑定监听事件 
        okButton.setTag(14);
        // The view handed to the listener on click carries tag 14, set on the line above.
        okButton.setOnClickListener(listener);
    }
	
	/**
	 * 获取密码
	 */
	public String getPassword() {
		// Text is read at call time, and nothing is checked or trimmed here.
		return pwdEdit.getText().toString();
	}
	
}
