package cn.draritro.sdk.ui2;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
	final ServicePanel2 tabs;
	private int index;

	public TabClickListener(ServicePanel2 tabs, int index) {
		super();
		this.tabs = tabs;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
			// Only moves the pager. When the page changes, tab styling happens in
			// TabPagerAdapter's page change listener.
			tabs.pager.setCurrentItem(index);
	}
}
