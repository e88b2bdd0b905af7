/*
 * Builds the change-password panel from resources looked up by name in the host package, fills its
 * labels from the current session, and routes the submit click to a caller-supplied listener with
 * tag 11. Callers read the typed value with getNewPassword, can show the session's current
 * password again with updateLabel, and can empty the field with clearInput.
 */
package cn.draritro.sdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.draritro.sdk.KkkService;

public class ChangePasswordView {
    public View view;

    public ChangePasswordView(Context context, View.OnClickListener listener) {
        setupViews(context, listener);
    }

    private void setupViews(Context context, View.OnClickListener listener) {
        view = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("kkk_change_password_panel", "layout", context.getPackageName()), null);
        newPasswordInput = (EditText) view.findViewById(context.getResources().getIdentifier("kkk_change_new_password", "id", context.getPackageName()));
        Button submitButton = (Button) view.findViewById(context.getResources().getIdentifier("kkk_change_submit", "id", context.getPackageName()));

        TextView usernameText = (TextView) view.findViewById(context.getResources().getIdentifier("kkk_change_username", "id", context.getPackageName()));
        hintText = (TextView) view.findViewById(context.getResources().getIdentifier("kkk_change_password", "id", context.getPackageName()));
        // KkkService.session is read here without a null check, so a session must exist before
        // this view is built.
        usernameText.setText(KkkService.session.userName);
        hintText.setText(KkkService.session.password);
        submitButton.setTag(11);
        submitButton.setOnClickListener(listener);
    }

    public String getNewPassword() {
        return newPasswordInput.getText().toString();
    }

    /**
     * Rereads the session password, so call it after the session has been updated to show the new
     * value.
     */
    public void updateLabel() {
        hintText.setText(KkkService.session.password);
    }

    public void clearInput() {
        newPasswordInput.setText("");
    }

    private EditText newPasswordInput;
    private TextView hintText;
}
