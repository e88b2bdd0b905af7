/*
 * Inflates the phone-binding form from a layout looked up by name and finds its username, phone,
 * code input, get-code control and submit button. It fills the username and phone from
 * KkkService.session and sends both clicks to one listener supplied by the caller. Callers then
 * use the getters to read the typed code and the shown phone, and can empty the code field.
 */
package cn.draritro.sdk.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.util.ResourceUtil;

public class BindingLayout {
	public View rootView;
	public TextView usernameView;
	public TextView phoneView;
	public EditText authCodeInput;
	public TextView authCodeButton;

	public BindingLayout(Context context, View.OnClickListener listener) {
		setupViews(context, listener);
	}

	private void setupViews(Context context, View.OnClickListener listener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// getIdentifier returns 0 when no layout has this name, and inflating 0 throws.
		int root_id = context.getResources().getIdentifier(
				"kkk_bingding_moblie_cancle", "layout", context.getPackageName());
		// With a null parent, the root's own layout_ attributes are not applied, and the caller
		// attaches rootView itself.
		rootView = inflater.inflate(root_id, null);

		// username
		int temp_id = ResourceUtil.getResourceId(context, "kkk_binding_username", "id");
		usernameView = (TextView) rootView.findViewById(temp_id);
		// 手机号码
		temp_id = ResourceUtil.getResourceId(context, "kkk_binding_phone", "id");
		phoneView = (TextView) rootView.findViewById(temp_id);
		//验证码
		temp_id = ResourceUtil.getResourceId(context, "kkk_binding_authCode", "id");
		authCodeInput = (EditText) rootView.findViewById(temp_id);
		//获取验证码
		temp_id = ResourceUtil.getResourceId(context, "kkk_binding_getAuthCode", "id");
		authCodeButton = (TextView) rootView.findViewById(temp_id);
		//提交
		temp_id = ResourceUtil.getResourceId(context, "kkk_change_submit", "id");
		Button submit = (Button) rootView.findViewById(temp_id);
		// KkkService.session must be set before construction. The ids above must also exist in
		// the layout, or these calls throw.
		usernameView.setText(KkkService.session.userName);
		phoneView.setText(KkkService.session.mobile);
		
		// set Listener
		submit.setOnClickListener(listener);
		authCodeButton.setOnClickListener(listener);
		
		//为了独立ID
		authCodeButton.setTag(3);
		submit.setTag(4);
		
	}

	/**
	 * Returns the text exactly as typed, untrimmed, and "" when the field is empty.
	 */
	public String getAuthCode() {
		return authCodeInput.getText().toString();
	}

	/**
	 * Returns the number shown on screen, which is session.mobile as it was at construction.
	 */
	public String getPhone() {
		return phoneView.getText().toString();
	}

	public void clearAuthCode() {
		// Leaves an empty string, so getAuthCode returns "" afterwards.
		authCodeInput.setText("");
	}
}
