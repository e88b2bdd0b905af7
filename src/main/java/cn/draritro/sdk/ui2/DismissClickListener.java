/*
 * Click listener that, when tapped, opens the activity dialog for the activity held by its
 * GiftView host.
 */
package cn.draritro.sdk.ui2;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final GiftView host;

	DismissClickListener(GiftView host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.showActivityDialog(host.activity);
	}
}
