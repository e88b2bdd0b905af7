/*
 * Scroll listener that acts when scrolling stops with the last row visible. It then increments the
 * panel's recordPage, shows the footer and starts a RecordLoadTask for that page.
 */
package cn.draritro.sdk.ui2;

import android.view.View;
import android.widget.AbsListView;

class TabScrollListener implements AbsListView.OnScrollListener {
	final AccountTabsPanel tabs;

	TabScrollListener(AccountTabsPanel tabs) {
		this.tabs = tabs;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if (view.getLastVisiblePosition() == view.getCount() - 1) { // 滚动到最下面
				// recordPage is increased before the request, so after page 1 the task asks for
				// page 2. Its string form is passed as the url argument.
				tabs.recordPage++;
				tabs.footer.setVisibility(View.VISIBLE);
				RecordLoadTask task = new RecordLoadTask(tabs, view.getContext(),
						tabs.recordPage + "");
				task.execute();
			}
			break;
		}
	}

}
