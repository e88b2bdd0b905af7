/*
 * Pager adapter over a fixed list of page views. instantiateItem adds the view at a position to
 * the pager and returns that same view as its key, and destroyItem removes it again. The list must
 * not be null, because the constructor reads its size.
 */
package cn.draritro.sdk.ui2;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

import cn.draritro.sdk.util.DebugLog;

class TabPagerAdapter extends PagerAdapter {

    @SuppressWarnings("rawtypes")
	private List pages;
    final AccountTabsPanel tabs;
    
    @SuppressWarnings("rawtypes")
	public TabPagerAdapter(AccountTabsPanel tabs, List list) {
        super();
        this.tabs=tabs;
        pages = list;
        // Logs the page count when the adapter is built.
        DebugLog.debug(pages.size());
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        // An identity check is enough, because instantiateItem returns the page view itself.
        return container == object;
    }
}
