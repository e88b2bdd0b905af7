/*
 * Builds the login panel from named resources: username and password fields, a pull-down button
 * beside the username, a remember-password box, and login, register and forgot-password controls.
 * The four clickable controls share one caller-supplied listener and are told apart by tags 1, 3,
 * 4 and 7. When a session exists, both fields start with its stored username and password. The
 * input fields, remember box, username layout and pull-down button are public, so callers can read
 * or change them directly alongside getUsername, getPassword and setPassword.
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

import cn.draritro.sdk.KkkService;

// 用户输入用户名 密码的的 显示布局
public class LoginView {
    public View view;

    public LoginView(Activity activity, View.OnClickListener listener) {
        setupViews(activity, listener);
    }

    private void setupViews(Activity activity, View.OnClickListener listener) {
        view = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("kkk_login", "layout", activity.getPackageName()), null);
        TextView usernameText = (TextView) view.findViewById(activity.getResources().getIdentifier("kkk_tv_username", "id", activity.getPackageName()));
        TextView passwordText = (TextView) view.findViewById(activity.getResources().getIdentifier("kkk_tv_pwd", "id", activity.getPackageName()));
        TextView rememberText = (TextView) view.findViewById(activity.getResources().getIdentifier("kkk_tv_remember_pwd", "id", activity.getPackageName()));

        parentLayout = (LinearLayout) view.findViewById(activity.getResources().getIdentifier("kkk_parent", "id", activity.getPackageName()));
        usernameLayout = (LinearLayout) view.findViewById(activity.getResources().getIdentifier("kkk_username_ll", "id", activity.getPackageName()));
        passwordLayout = (LinearLayout) view.findViewById(activity.getResources().getIdentifier("kkk_userPassword_ll", "id", activity.getPackageName()));

        usernameInput = (EditText) view.findViewById(activity.getResources().getIdentifier("kkk_login_username", "id", activity.getPackageName()));
        pullDownButton = (ImageView) view.findViewById(activity.getResources().getIdentifier("kkk_login_pull_down", "id", activity.getPackageName()));
        passwordInput = (EditText) view.findViewById(activity.getResources().getIdentifier("kkk_login_pwd", "id", activity.getPackageName()));
        // The remember box gets no listener here; its checked state is read through the public
        // field by whoever holds this view.
        rememberPasswordBox = (CheckBox) view.findViewById(activity.getResources().getIdentifier("kkk_login_remember_password", "id", activity.getPackageName()));
        forgotPasswordText = (TextView) view.findViewById(activity.getResources().getIdentifier("kkk_login_pickup_password", "id", activity.getPackageName()));
        loginButton = (ImageView) view.findViewById(activity.getResources().getIdentifier("kkk_login_btn", "id", activity.getPackageName()));
        registerButton = (ImageView) view.findViewById(activity.getResources().getIdentifier("kkk_reg_btn", "id", activity.getPackageName()));

        // 登录
        loginButton.setTag(3);
        // 注册
        registerButton.setTag(4);
        // 找回密码
        forgotPasswordText.setTag(7);


        // 输入框 右侧下拉选择框
        pullDownButton.setTag(1);

        // Without a session both fields keep their layout defaults; the stored password is put
        // into the field as text, and whether it is masked depends on the layout's input type.
        if (KkkService.session != null) {
            usernameInput.setText(KkkService.session.userName);
            passwordInput.setText(KkkService.session.password);
        }


        pullDownButton.setOnClickListener(listener);
        loginButton.setOnClickListener(listener);
        registerButton.setOnClickListener(listener);
        forgotPasswordText.setOnClickListener(listener);
    }

    public String getUsername() {
        return usernameInput.getText().toString();
    }

    /**
     * Overwrites whatever is in the password field; getPassword returns this value until the user
     * edits it.
     */
    public void setPassword(String password) {
        passwordInput.setText(password);
    }

    public String getPassword() {
        return passwordInput.getText().toString();
    }

    public EditText usernameInput;
    public EditText passwordInput;
    public CheckBox rememberPasswordBox;
    public LinearLayout usernameLayout;
    public ImageView pullDownButton;
    private TextView forgotPasswordText;
    private ImageView loginButton;
    private ImageView registerButton;
    private LinearLayout passwordLayout;
    private LinearLayout parentLayout;

}
