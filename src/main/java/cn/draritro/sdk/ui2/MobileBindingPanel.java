package cn.draritro.sdk.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.util.ResourceUtil;

/**
 * Inflates the phone binding form. The get-code and submit buttons are wired to the caller's
 * listener and told apart by tag.
 */
public class MobileBindingPanel {

    public View rootView;
    public TextView getCodeButton;
    public EditText codeInput;
    public EditText phoneInput;
    public TextView usernameText;

    public MobileBindingPanel(Context context, View.OnClickListener listener) {
        initView(context, listener);
    }

    private void initView(Context context, View.OnClickListener listener) {
        this.rootView = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("kkk_binding_mobile_panel", "layout", context.getPackageName()), null);
        this.usernameText = ((TextView) this.rootView.findViewById(ResourceUtil.getResourceId(context, "kkk_binding_username", "id")));
        this.phoneInput = ((EditText) this.rootView.findViewById(ResourceUtil.getResourceId(context, "kkk_binding_phNum", "id")));
        this.codeInput= ((EditText) this.rootView.findViewById(ResourceUtil.getResourceId(context, "kkk_binding_authCode", "id")));
        this.getCodeButton = ((TextView) this.rootView.findViewById(ResourceUtil.getResourceId(context, "kkk_binding_getAuthCode", "id")));
        Button submitButton = (Button) this.rootView.findViewById(ResourceUtil.getResourceId(context, "kkk_change_submit", "id"));
        // KkkService.session must be non-null when the panel is built. The username is read once
        // here and is not refreshed by clearInputs.
        this.usernameText.setText(KkkService.session.userName);
        this.getCodeButton.setOnClickListener(listener);
        submitButton.setOnClickListener(listener);
        // Tag 1 is get code and tag 2 is submit. When the listener is AccountCenterView, these
        // clicks reach the same handler as the menu rows, which use view ids 1, 2, 4 and 5 rather
        // than tags.
        this.getCodeButton.setTag(1);
        submitButton.setTag(2);
    }

    public String getAuthCode(){
        return this.codeInput.getText().toString();
    }

    public String getPhoneNumber(){
        return this.phoneInput.getText().toString();
    }

    /**
     * Clears only the phone and code fields. The username label is kept.
     */
    public void clearInputs(){
        this.codeInput.setText("");
        this.phoneInput.setText("");
    }
}
