/*
 * Inflates the contact-service panel, wires its back button to the shared listener with tag 5, and
 * writes each configured service contact into an existing row of the contact layout.
 */
package cn.draritro.sdk.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.entry.InfoItem;

public class ConnectionView {
    public View view;

    public ConnectionView(Activity activity, View.OnClickListener listener) {
        setupViews(activity, listener);
    }

    private void setupViews(Activity activity, View.OnClickListener listener) {
        view = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier("kkk_connection", "layout", activity.getPackageName()), null);
        parentLayout = (LinearLayout) view.findViewById(activity.getResources().getIdentifier("kkk_parent", "id", activity.getPackageName()));
        remarkText = (TextView) view.findViewById(activity.getResources().getIdentifier("kkk_connection_remark", "id", activity.getPackageName()));
        connectionLayout = (LinearLayout) view.findViewById(activity.getResources().getIdentifier("kkk_connection_ll", "id", activity.getPackageName()));
        backButton = (ImageView) view.findViewById(activity.getResources().getIdentifier("kkk_connection_back", "id", activity.getPackageName()));
        // 设置返回按钮
        backButton.setTag(5);
        backButton.setOnClickListener(listener);

        // getConfig is called again on every use; the config and its contact list must both be
        // non-null, otherwise the rows stay as the layout defines them.
        if (KkkService.getConfig(activity) != null && KkkService.getConfig(activity).serviceContacts != null) {
            for (int i = 0; i < KkkService.getConfig(activity).serviceContacts.size(); i++) {
                InfoItem infoItem = KkkService.getConfig(activity).serviceContacts.get(i);
                StringBuffer stringBuffer = new StringBuffer();
                // Name and number are joined with no separator, e.g. name "QQ" and number "123"
                // give "QQ123".
                stringBuffer.append(infoItem.name).append(infoItem.number);
                // Contact i goes into child i of the contact layout, so the layout needs a
                // TextView child for each contact; rows are only made visible here, never hidden.
                TextView row = (TextView) connectionLayout.getChildAt(i);
                row.setVisibility(View.VISIBLE);
                row.setText(stringBuffer.toString());
            }
        }
    }

    private LinearLayout parentLayout;
    private TextView remarkText;
    private LinearLayout connectionLayout;
    private ImageView backButton;
}
