/*
 * Builds the password-recovery panel with username, phone and verification-code fields, plus
 * buttons for requesting a code, confirming, going back and contacting service. Each button gets
 * an integer tag (10, 8, 9, 12) and the same caller-supplied listener, which tells them apart by
 * tag. The fields are prefilled from the session when one exists. The getters return the typed
 * text to the caller, and setSecurityCodeText and setSecurityCodeEnabled let the caller update the
 * code button.
 */
package cn.draritro.sdk.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.sdk.KkkService;

public class FindPasswordView {
    public View view;

    public FindPasswordView(Activity activity, View.OnClickListener listener) {
        setupViews(activity, listener);
    }

    private void setupViews(Activity activity, View.OnClickListener listener) {
        // Every layout and id is resolved by name through getIdentifier against the activity's
        // package, so renaming a resource breaks the lookup at run time rather than at build time.
        view = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("kkk_find_password", "layout", activity.getPackageName()), null);
        parentLayout = (LinearLayout) view.findViewById(activity.getResources().getIdentifier("kkk_parent", "id", activity.getPackageName()));
        usernameLayout = (LinearLayout) view.findViewById(activity.getResources().getIdentifier("kkk_username_ll", "id", activity.getPackageName()));
        usernameInput = (EditText) view.findViewById(activity.getResources().getIdentifier("kkk_find_pwd_username", "id", activity.getPackageName()));
        phoneLayout = (LinearLayout) view.findViewById(activity.getResources().getIdentifier("kkk_ph_ll", "id", activity.getPackageName()));
        phoneInput = (EditText) view.findViewById(activity.getResources().getIdentifier("kkk_find_pwd_ph", "id", activity.getPackageName()));
        securityCodeInput = (EditText) view.findViewById(activity.getResources().getIdentifier("kkk_find_pwd_security_code_et", "id", activity.getPackageName()));
        securityCodeButton = (TextView) view.findViewById(activity.getResources().getIdentifier("kkk_find_pwd_security_code_tv", "id", activity.getPackageName()));
        okButton = (ImageView) view.findViewById(activity.getResources().getIdentifier("kkk_find_pwd_ok", "id", activity.getPackageName()));
        backButton = (ImageView) view.findViewById(activity.getResources().getIdentifier("kkk_find_pwd_back", "id", activity.getPackageName()));
        contactServiceButton = (ImageView) view.findViewById(activity.getResources().getIdentifier("kkk_find_pwd_contact_service_btn", "id", activity.getPackageName()));

        // Without a session both fields keep their layout defaults; the phone is filled only when
        // the session's mobile is non-empty, so an empty or null mobile leaves that field
        // untouched.
        if (KkkService.session != null) {
            usernameInput.setText(KkkService.session.userName);
            boolean isMobileEmpty = TextUtils.isEmpty(KkkService.session.mobile);
            if (!isMobileEmpty) {
                phoneInput.setText(KkkService.session.mobile);
            }
        }

        // These tags must match the values the listener checks; they differ from the tags used by
        // the other panels here.
        securityCodeButton.setTag(10);
        backButton.setTag(9);
        okButton.setTag(8);
        contactServiceButton.setTag(12);

        contactServiceButton.setOnClickListener(listener);
        backButton.setOnClickListener(listener);
        okButton.setOnClickListener(listener);
        securityCodeButton.setOnClickListener(listener);
    }

    /**
     * Getters return the raw text with no trimming or validation; an empty field yields an empty
     * string.
     */
    public String getUsername() {
        return usernameInput.getText().toString();
    }

    public void setSecurityCodeText(String text) {
        securityCodeButton.setText(text);
    }

    /**
     * Only clickability changes here; the button's text is set separately through
     * setSecurityCodeText.
     */
    public void setSecurityCodeEnabled(boolean enabled) {
        securityCodeButton.setClickable(enabled);
        securityCodeButton.setClickable(enabled);
    }

    public String getSecurityCode() {
        return securityCodeInput.getText().toString();
    }

    public String getPhone() {
        return phoneInput.getText().toString();
    }

    private LinearLayout parentLayout;
    private LinearLayout usernameLayout;
    private EditText usernameInput;
    private LinearLayout phoneLayout;
    private EditText phoneInput;
    private EditText securityCodeInput;
    private TextView securityCodeButton;
    private ImageView okButton;
    private ImageView backButton;
    private ImageView contactServiceButton;
}
