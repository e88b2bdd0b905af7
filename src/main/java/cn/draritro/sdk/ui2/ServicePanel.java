/*
 * Builds a customer-service screen on TopBarView with its back control shown. The screen has a
 * title, a tagline, then either one line per contact from the SDK config or three fixed lines, and
 * finally a large back image. The panel registers itself as that image's click listener, so
 * TopBarView's click handling receives it with id and tag 50.
 */
package cn.draritro.sdk.ui2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.entry.InfoItem;
import cn.draritro.sdk.util.DensityUtil;

public class ServicePanel extends TopBarView{

    public ServicePanel(Context context) {
        super(context);
        setBackVisible(true);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		contentParams.topMargin = DensityUtil.dpToPx(context, 30);
        contentParams.leftMargin = DensityUtil.dpToPx(context, 25);
        contentParams.rightMargin = DensityUtil.dpToPx(context, 10);
		this.addView(content, contentParams);

		LinearLayout topLayout = new LinearLayout(context);
		topLayout.setGravity(Gravity.CENTER);
		content.addView(topLayout, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		TextView title = new TextView(context);
		title.setText("联系乐游客服");
		title.setTextSize(30);
		title.setTextColor(Color.BLACK);
		topLayout.addView(title);

		TextView tips = new TextView(context);
		LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tipsParams.topMargin = DensityUtil.dpToPx(context, 10);
		tips.setText("乐游致力于打造以服务为本的一流手游平台");
		tips.setTextColor(0xFF868686);
		tips.setTextSize(18);
		content.addView(tips, tipsParams);
		
		// A null config or a null contact list leads to the fixed lines; an empty list shows no
		// contact lines and no fixed lines either.
		if (KkkService.getConfig(context) != null && KkkService.getConfig(context).serviceContacts != null) {
			for (int i = 0; i < KkkService.getConfig(context).serviceContacts.size(); i++) {
				// Name and number are joined with no separator: name "Tel:" and number "123" show
				// "Tel:123", and a null field appears as "null".
				StringBuffer sb = new StringBuffer();
				InfoItem contact = KkkService.getConfig(context).serviceContacts.get(i);
				sb.append(contact.name);
				sb.append(contact.number);
				TextView item = new TextView(context);
				item.setText(sb.toString());
				item.setTextSize(18);
				item.setTextColor(Color.BLACK);
				// Every contact line reuses tipsParams, so each one gets the 10 dp top margin.
				content.addView(item, tipsParams);
			}
		} else {
			TextView website = new TextView(context);
			website.setText("官网：www.leyou.example");
			website.setTextSize(18);
			// The fixed lines use the default text color and no margins, unlike contact lines.
			content.addView(website);

			TextView phone1 = new TextView(context);
			phone1.setText("电话：010-0000;00000001");
			phone1.setTextSize(18);
			content.addView(phone1);

			TextView phone2 = new TextView(context);
			phone2.setText("电话：010-0000;00000002");
			phone2.setTextSize(18);
			content.addView(phone2);
		}

		// back button
		ImageView back = new ImageView(context);
		back.setImageResource(context.getResources().getIdentifier("kkk_back_big",
				"drawable", context.getPackageName()));
		// A fresh params object is needed so that setting the back image's margins does not change
		// the contact lines still holding the old one.
		tipsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Id and tag are both 50, so the click handler can match this view by either one.
		back.setId(50);
		back.setTag(50);
		back.setOnClickListener(this);
		tipsParams.topMargin = DensityUtil.dpToPx(context, 30);
		tipsParams.leftMargin = DensityUtil.dpToPx(context, 10);
		tipsParams.rightMargin = DensityUtil.dpToPx(context, 10);
		content.addView(back, tipsParams);
	}

}
