package cn.draritro.sdk.ui2;

import android.view.View;
import android.widget.AbsListView;

class ScrollLoadListener implements AbsListView.OnScrollListener {
	final GiftView host;

	ScrollLoadListener(GiftView host) {
		this.host = host;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Acts only once scrolling stops on the last row. pageIndex is increased before the
		// request, so after page 1 the request is for page 2.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if (view.getLastVisiblePosition() == view.getCount() - 1) { // 滚动到最下面
				host.progressContainer.setVisibility(View.VISIBLE);
				host.pageIndex++;
				host.loadPage(host.activity, host.pageIndex);
			}
			break;
		}
	}

}
