/*
 * Builds the quick-registration screen from the "kkk_register" layout and pre-fills its fields
 * with a generated account name and password as soon as it is created. The user can edit both
 * before the owner reads them back with getUsername and getPassword. The agreement text, the agree
 * button and the exit button all report to the one listener given to the constructor, each
 * carrying its own tag. agreeCheckBox is public and gets no listener here.
 */
package cn.draritro.sdk.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.sdk.util.DebugLog;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 快速注册
 *
 */
public class RegisterView {
	
	public View rootView;
	
	/**
	 * 父layout
	 */
	private LinearLayout parentLayout;
	
	/**
	 * 账号根布局
	 */
	private LinearLayout usernameLayout;
	
	/**
	 * 密码根布局
	 */
	private LinearLayout pwdLayout;
	
	/**
	 * 账号
	 */
	private EditText usernameEdit;
	
	/**
	 * 密码
	 */
	private EditText pwdEdit;

	public static int index = 0;
	
	/**
	 * 复选框
	 */
	public CheckBox agreeCheckBox;
	
	/**
	 * 同意协议
	 */
	private TextView agreeContentText;
	
	/**
	 * 退出
	 */
	private ImageView exitButton;
	
	/**
	 * 登录
	 */
	private ImageView agreeButton;
	
	public RegisterView(Activity activity, View.OnClickListener listener) {
		initViews(activity, listener);
	}

	/**
	 * 生成随机字符串
	 */
	private String randomString(int length) {
		// Builds the string one character at a time, and each position is a lowercase letter or a
		// digit with even odds.
		try {
			String str = "";
			Random random = new Random();
			for (int i = 0; i < length; i++) {
				String charset = "";
				int num = random.nextInt(2); // 取0~1的随机数
				if (num % 2 == 0) {
					charset = "char";
				} else {
					charset = "num";
				}

				if ("char".equalsIgnoreCase(charset)) {
					// 97 is 'a', so this yields 'a' through 'z'; for example, nextInt returning 3
					// gives 'd'.
					str += (char) (97 + random.nextInt(26)); // 取得小写字母
				} else if ("num".equalsIgnoreCase(charset)) {
					str += String.valueOf(random.nextInt(10));
				}
			}
			return str;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only if the loop threw; a length of 0 returns "" instead.
		return null;
	}

	/**
     * 初始化view
     */
    private void initViews(Activity activity, View.OnClickListener listener) {
    	//inflate页面
        rootView = LayoutInflater.from(activity).inflate(
        		activity.getResources().getIdentifier("kkk_register", "layout", activity.getPackageName()),
        		null);

		//父布局
        parentLayout = (LinearLayout) rootView.findViewById(activity.getResources()
				.getIdentifier("kkk_parent", "id", activity.getPackageName()));
        
        //账号根布局
        usernameLayout = (LinearLayout) rootView.findViewById(activity.getResources()
				.getIdentifier("kkk_username_ll", "id", activity.getPackageName()));
        
        //密码根布局
        pwdLayout = (LinearLayout) rootView.findViewById(activity.getResources()
				.getIdentifier("kkk_pwd_ll", "id", activity.getPackageName()));
        
        //账号
        usernameEdit = (EditText) rootView.findViewById(activity.getResources()
				.getIdentifier("kkk_register_username", "id", activity.getPackageName()));
        
        //密码
        pwdEdit = (EditText) rootView.findViewById(activity.getResources()
				.getIdentifier("kkk_register_pwd", "id", activity.getPackageName()));
        
        //勾选内容
        agreeCheckBox = (CheckBox) rootView.findViewById(activity.getResources()
        		.getIdentifier("kkk_register_acceptAgreement", "id", activity.getPackageName()));
        
        agreeContentText = (TextView) rootView.findViewById(activity.getResources()
        		.getIdentifier("kkk_register_acceptAgreement_content", "id", activity.getPackageName()));
        
        //登录
        agreeButton = (ImageView) rootView.findViewById(activity.getResources()
				.getIdentifier("kkk_register_agree_btn", "id", activity.getPackageName()));
        //退出
        exitButton = (ImageView) rootView.findViewById(activity.getResources()
				.getIdentifier("kkk_register_exit_btn", "id", activity.getPackageName()));

        // Generation runs during construction, so every new RegisterView starts with fresh values.
        usernameEdit.setText(generateUsername());
        pwdEdit.setText(generatePassword());

		// Tags 5, 6 and 13 are set alongside the shared listener, so the clicked view handed to it
		// shows which control was pressed.
		exitButton.setTag(5);
		agreeButton.setTag(6);
		agreeContentText.setTag(13);
		//绑定监听事件
		agreeContentText.setOnClickListener(listener);
		exitButton.setOnClickListener(listener);
		agreeButton.setOnClickListener(listener);
    }
    
    /**
     * 生成随机账号
     */
    private String generateUsername() {
		try {
			String account = "k";
			for (int i = 0; i < 8; i++) {
				// Math.random is below 1.0, so each value lands in 0 to 9.
				int num = (int) (Math.random() * 10);
				account = account + num;
			}
			// The name ends with one random letter or digit, giving 10 characters in all, for
			// example "k40917235x" or "k409172353".
			String randomString = randomString(1);
			account += randomString;
			DebugLog.debug("account = " + account);
			return account;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 生成随机密码
	 */
	private String generatePassword() {
		try {
			String account = "";
			SecureRandom secureRandom = new SecureRandom();
			// Digits are appended as text, so leading zeros survive; a result looks like "083152"
			// and is always six characters.
			for (int i = 0; i < 6; i++) {
				int num = secureRandom.nextInt(10);
				account = account + num;
			}
			return account;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取用户名
	 */
	public String getUsername() {
		// Returns the field's current text, which is the generated value unless the user edited
		// it.
		return usernameEdit.getText().toString();
	}
	
	/**
	 * 获取密码
	 */
	public String getPassword() {
		return pwdEdit.getText().toString();
	}
}
