/*
 * Forwards clicks on the floating icon to onIconClick, which applies the visibility and
 * double-click checks.
 */
package cn.draritro.sdk.ui2;

import android.view.View;

class FloatingIconClickListener implements View.OnClickListener {
	final FloatingIcon icon;

	FloatingIconClickListener(FloatingIcon icon) {
		this.icon = icon;
	}

	@Override
	public void onClick(View v) {
		icon.onIconClick();
	}
}
