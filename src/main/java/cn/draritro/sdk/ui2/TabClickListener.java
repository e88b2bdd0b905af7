/*
 * Tab click listener that moves the panel's pager to the fixed page index it was built with.
 */
package cn.draritro.sdk.ui2;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
	final AccountTabsPanel tabs;
	private int index;

	public TabClickListener(AccountTabsPanel tabs, int index) {
		super();
		this.tabs = tabs;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
			tabs.pager.setCurrentItem(index);
	}
}
