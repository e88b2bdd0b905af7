/*
 * Page change listener that stores the selected page as the panel's startPage, styles the matching
 * tab as selected and resets every other tab. It then passes that tab and its index to
 * handleTabClick.
 */
package cn.draritro.sdk.ui2;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final AccountTabsPanel tabs;

	TabPageChangeListener(AccountTabsPanel tabs) {
		this.tabs = tabs;
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageSelected(int position) {
		tabs.startPage = position;
		for (int i = 0; i < tabs.tabViews.size(); i++) {
			TextView tab = (TextView) tabs.tabViews.get(i);
			if (i == tabs.startPage) {
				tabs.selectTab(tab);
			} else {
				tabs.resetTabStyle(tab);
			}
		}
		// position equals startPage here, so this is the tab that was just selected in the loop.
		TextView selectedTab = (TextView) tabs.tabViews.get(position);
		tabs.handleTabClick(selectedTab, position);
	}
}
