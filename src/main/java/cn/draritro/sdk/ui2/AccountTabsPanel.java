/*
 * Builds a vertical panel of a tab bar over a ViewPager from KkkService's menu entries, one tab
 * and one page for each entry it accepts. Pages start empty and fill lazily: handleTabClick,
 * reached through TabClickListener, adds a page's web view the first time its entry is chosen,
 * records this in loadedFlags by entry name, and sets the top bar's back button to match the page.
 * Each page's tag starts as its MenuEntry; addWebPage moves the entry to the web view and tags the
 * page with the web view. Clicks from the account centre and list rows are passed on to handlers
 * set from outside.
 */
package cn.draritro.sdk.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.entry.MenuEntry;
import cn.draritro.sdk.gift.DownloadListAdapter;
import cn.draritro.sdk.util.ClickLogPrefs;
import cn.draritro.sdk.util.DebugLog;
import cn.draritro.sdk.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountTabsPanel extends LinearLayout
implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private View.OnClickListener clickListener;
	private AdapterView.OnItemClickListener itemClickListener;
	/**
	 * Menu name to Boolean: whether that entry's web view has been added. It is keyed by name, so
	 * entries sharing a name share one flag.
	 */
	private HashMap loadedFlags;
	public int startPage;
	public Activity activity;
	int recordPage = 1;
	private LinearLayout forumPage;
	private LinearLayout questionPage;
	private LinearLayout announcePage;
	private LinearLayout listPage;
	/**
	 * Tabs and pages are added together in buildLayout, one page for each tab, so index i in both
	 * lists belongs to the same menu entry.
	 */
	public List pageViews;
	public List tabViews;
	public AccountCenterView accountCenter;
	public ViewPager pager;
	public PagerAdapter pagerAdapter;
	private AbsListView.OnScrollListener scrollListener = new TabScrollListener(this);
	private boolean tabsReady = false;
	/**
	 * Set before a RecordLoadTask starts, so a second tap while one is pending starts no other.
	 */
	private boolean fetching = false;
	DownloadListAdapter adapter;
	LoadingView footer;
	private ListView listView;
	TopBarView topBar;
	private GiftView giftView;
	/**
	 * Replaced by every addWebPage and createListPage call, so it holds only the newest loading
	 * view.
	 */
	EmptyStateView loadingBar;
	private boolean ready = false;
	private String emptyText = "";
	private String forumUrl = "";
	public String url;
	
	public AccountTabsPanel(Activity activity, int startPage, TopBarView topBar)
	{
		super(activity);
		setOrientation(LinearLayout.VERTICAL);
		
		this.activity = activity;
		this.startPage = startPage;
		this.topBar = topBar;
		
		buildLayout(activity);
	}
	
	/**
	 * Builds a web view for url with JavaScript on and password saving off, starts loading it at
	 * once, and adds it hidden, followed by a loading view; both fill the page. Every call also
	 * hides the back button.
	 */
	private View addWebPage(String url, LinearLayout page)
	{

		WebView webview = new WebView(activity);
		webview.setVerticalScrollBarEnabled(true);
		webview.getSettings().setSupportZoom(false);
		webview.getSettings().setSaveFormData(true);
		webview.getSettings().setSavePassword(false);
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		webview.getSettings().setJavaScriptEnabled(true);
		topBar.setBackVisible(false);
		webview.setWebViewClient(new GiftWebViewClient(this, url, webview));
		webview.setWebChromeClient(new WebChromeClient());
		webview.loadUrl(url);
		webview.setVisibility(WebView.GONE);
		// the web view takes over the page's menu entry, the page keeps the web view
		webview.setTag(page.getTag());
		// From here on the page's tag is a WebView, which handleTabClick reads back to decide the
		// back button.
		page.setTag(webview);
		page.addView(webview, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		loadingBar = new EmptyStateView(activity);
		loadingBar.showLoading();
		page.addView(loadingBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		return webview;
	}

	/**
	 * Unselected look: resetTabStyle applies the same two colours, selectTab the chosen ones.
	 */
	private TextView createTab(String text)
	{

		TextView tab = new TextView(activity);
		tab.setText(text);
		tab.setTextSize(18.0F);
		tab.setTextColor(-8157302);
		tab.setBackgroundColor(-12039089);
		tab.setGravity(Gravity.CENTER);
		return tab;
	}

	final void selectTab(TextView tab)
	{

		tab.setBackgroundColor(-11052194);
		tab.setTextColor(-2433311);
	}

	private LinearLayout createListPage()
	{

		LinearLayout layout = new LinearLayout(activity);
		this.loadingBar = new EmptyStateView(activity);
		this.loadingBar.showLoading();
		layout.addView(this.loadingBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.listView = new ListView(activity);
		this.listView.setFadingEdgeLength(0);
		Resources resources = this.activity.getResources();
		resources.getDrawable(this.activity.getResources()
				.getIdentifier("kkk_dialog_line", "drawable", this.activity
						.getPackageName()));
		this.listView.setDivider(null);
		this.listView.setOnItemClickListener(this);
		this.listView
				.setSelector(new GradientDrawable(
						GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
								-15358225, -12011278, -9713672 }));
		this.footer = new LoadingView(activity);
		// The footer goes in before setAdapter, which older Android versions require for list
		// footers.
		this.listView.addFooterView(footer);
		this.adapter = new DownloadListAdapter(this.activity, null);
		this.listView.setAdapter(adapter);
		this.listView.setOnScrollListener(this.scrollListener);
		this.listView.setOnItemClickListener(this);
		layout.addView(this.listView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		return layout;
	}

	public void refresh()
	{

		// Needs accountCenter, which exists only once buildLayout has made the account page.
		accountCenter.refreshPasswordPanel();
	}

	public void showAccountPage(int page)
	{
		// Page 5 hides the back button and any other page shows it, the same rule handleTabClick
		// applies to the account tab.
		if (page == 5)
			topBar.setBackVisible(false);
		else
			topBar.setBackVisible(true);
		accountCenter.setPage(page);
	}

	void buildLayout(Context context)
	{
		LinearLayout header = new LinearLayout(activity);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.LEFT);
		addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout tabBar = new LinearLayout(activity);
		tabBar.setOrientation(LinearLayout.HORIZONTAL);
		tabBar.setGravity(Gravity.LEFT);
		// The tab bar is 40 dp high; each tab gets weight 1, so the tabs split its width evenly.
		header.addView(tabBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 40)));
		LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		tabParams.weight = 1.0F;
		tabViews = new ArrayList();
		pageViews = new ArrayList();
		loadedFlags = new HashMap();

		// one tab and one page per menu entry
		int tabIndex = 0;
		// The entries are the config's banners, which loadConfig copies in; an empty list yields
		// no tabs and no pages.
		for (int index = 0; index < KkkService.getInstance(activity).menuEntries.size(); index++)
		{
			MenuEntry menu = KkkService.getInstance(activity).menuEntries.get(index);
			if (menu.type.equals(""))
			{
				TextView tab = createTab(menu.name);
				tab.setTextSize(16.0F);
				tab.setOnClickListener(new TabClickListener(this, tabIndex));
				tabBar.addView(tab, tabParams);
				tabViews.add(tab);
				tab.setTag(menu);
				// Counts only entries that got a tab, so the index each listener carries matches
				// the tab's place in tabViews.
				tabIndex++;
			}

			if (menu.name.equals("") && menu.type.equals(""))
			{
				announcePage = new LinearLayout(activity);
				announcePage.setTag(menu);
				loadedFlags.put(menu.name, Boolean.valueOf(false));
				pageViews.add(announcePage);
			} else
			if (menu.name.equals("") && menu.type.equals(""))
			{
				questionPage = new LinearLayout(activity);
				questionPage.setTag(menu);
				loadedFlags.put(menu.name, Boolean.valueOf(false));
				pageViews.add(questionPage);
			} else
			if (menu.name.equals("") && menu.type.equals(""))
			{
				forumPage = new LinearLayout(activity);
				forumPage.setTag(menu);
				pageViews.add(forumPage);
				loadedFlags.put(menu.name, Boolean.valueOf(false));
				// Needs KkkService's config to have loaded; the session parameters are added to
				// the config's bbs url once, when the page is built, and the page loads it on
				// first click.
				forumUrl = ApiClient.getInstance(activity).appendSessionParams(KkkService.getConfig(activity).bbsUrl);
				DebugLog.debug("bbsurl:" + forumUrl);
			} else
			if (menu.name.equals("") && menu.type.equals(""))
			{
				giftView = new GiftView(activity, this);
				giftView.rootLayout.setTag(menu);
				pageViews.add(giftView.rootLayout);
			} else
			if (menu.name.equals("") && menu.type.equals(""))
			{
				accountCenter = new AccountCenterView(context);
				accountCenter.setOnClickListener(this);
				accountCenter.scrollView.setTag(menu);
				pageViews.add(accountCenter.scrollView);
			} else
			if (menu.name.equals("") && menu.type.equals(""))
			{
				listPage = createListPage();
				listPage.setTag(menu);
				pageViews.add(listPage);
			} else
			if (menu.type.equals(""))
			{
				LinearLayout page = new LinearLayout(activity);
				page.setTag(menu);
				loadedFlags.put(menu.name, Boolean.valueOf(false));
				pageViews.add(page);
			}
		}

		pager = new ViewPager(activity);
		addView(pager);
		// The pager shows pageViews in the order built, so page i sits under tab i.
		pagerAdapter = new TabPagerAdapter(this, pageViews);
		pager.setAdapter(pagerAdapter);
		setupPageListener();
		pager.setCurrentItem(startPage);
		// Tab clicks are what load content, so on start page 0 the first entry's page is loaded
		// here and its tab selected by hand.
		if (startPage == 0)
		{
			// Requires at least one menu entry when the start page is 0.
			MenuEntry first = KkkService.getInstance(activity).menuEntries.get(0);
			if (first.name.equals("")
					&& KkkService.getInstance(activity).menuEntries.get(0).type.equals(""))
			{
				if (!((Boolean) loadedFlags.get("")).booleanValue())
				{
					addWebPage(KkkService.getConfig(activity).strategyUrl, announcePage);
					loadedFlags.put("", Boolean.valueOf(true));
				}
				selectTab((TextView) tabViews.get(0));
				ClickLogPrefs.recordUsage(activity, "");
				// Returns before the second setCurrentItem, which only the other start pages
				// reach.
				return;
			}
		}
		pager.setCurrentItem(startPage);
	}

	public void setClickHandler(View.OnClickListener listener)
	{

		this.clickListener = listener;
	}

	public void setItemClickHandler(AdapterView.OnItemClickListener listener)
	{

		this.itemClickListener = listener;
	}

	protected void resetTabStyle(TextView tab)
	{
		tab.setTextColor(-8157302);
		tab.setBackgroundColor(-12039089);
	}

	/**
	 * Sorts the chosen entry into one branch: web pages are added only while their loadedFlags
	 * entry is false, the gift page loads its first page, the account page sets back from its
	 * current page, the record branch starts one RecordLoadTask, and any other entry gets a web
	 * page for its own url. index must be the entry's tab position, which is also its page
	 * position.
	 */
	protected void handleTabClick(TextView tab, int index)
	{
		
		MenuEntry menu = (MenuEntry) tab.getTag();
		
		if (menu.name.equals("") && menu.type.equals("") )
        {
            // The flag for this name was put in buildLayout as false; the first click adds the
            // page and sets it to true, and later clicks only log.
            if(!((Boolean)loadedFlags.get(menu.name)).booleanValue())
            {
                addWebPage(KkkService.getConfig(activity).strategyUrl, announcePage);
                loadedFlags.put(menu.name, Boolean.valueOf(true));
            }
            ClickLogPrefs.recordUsage(activity, "");
        } else
        if (menu.name.equals("") && menu.type.equals(""))
        {
            String questionUrl = ApiClient.getInstance(activity).buildAccountUrl("http://api.vendor.example/?ct=onlineservice&ac=question");
            if(!((Boolean)loadedFlags.get(menu.name)).booleanValue())
            {
                addWebPage(questionUrl, questionPage);
                loadedFlags.put(menu.name, Boolean.valueOf(true));
            }
            ClickLogPrefs.recordUsage(activity, "");
        } else
        if (menu.name.equals("") && menu.type.equals(""))
        {
            if(!((Boolean)loadedFlags.get(menu.name)).booleanValue())
            {
                addWebPage(forumUrl, forumPage);
                loadedFlags.put(menu.name, Boolean.valueOf(true));
            }
            ClickLogPrefs.recordUsage(activity, "");
        } else
        if (menu.name.equals("") && menu.type.equals(""))
        {
            giftView.loadPageIfEmpty(activity, 1);
            topBar.setBackVisible(false);
            ClickLogPrefs.recordUsage(activity, "");
        } else
        if (menu.name.equals("") && menu.type.equals(""))
        {
            ClickLogPrefs.recordUsage(activity, "");
            if(accountCenter.getPage() == 5)
                topBar.setBackVisible(false);
            else
                topBar.setBackVisible(true);
        } else
        if (menu.name.equals("") && menu.type.equals(""))
        {
            if(!fetching)
            {
                fetching = true;
                RecordLoadTask recordloadtask = new RecordLoadTask(this, activity, "");
                recordloadtask.execute(new Void[0]);
            }
        } else
        {
        	if(!((Boolean)loadedFlags.get(menu.name)).booleanValue())
            {
        		String url = menu.url;
        		// pageViews shares its indexes with the tabs, so this is the page built for this
        		// entry.
        		addWebPage(url, (LinearLayout)pageViews.get(index));
        		loadedFlags.put(menu.name, Boolean.valueOf(true));
            }
        }

        // web pages enable the back button only when their history allows it
        if(!menu.name.equals("") && !menu.name.equals("") && !menu.name.equals("")) {
        	
        	// The page's tag is the web view once addWebPage has run; with no web view, back stays
        	// hidden.
        	WebView webview = (WebView)((View)pageViews.get(index)).getTag();
        
            if(webview != null)
            {

                if(webview.canGoBack())
                    topBar.setBackVisible(true);
                else
                    topBar.setBackVisible(false);
            } else
            {

            	 topBar.setBackVisible(false);
            }
        }
        
        if(!menu.name.equals("")) {
        	
        	// Hides the soft keyboard whenever a view has focus, so it does not stay over the
        	// newly chosen page.
        	if(activity.getCurrentFocus() != null)
            {

	            InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	            inputmethodmanager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        
	}

	public void setupPageListener()
	{
		this.pager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	@Override
	public void onClick(View v)
	{
		// No null check: setClickHandler must have been called before the account centre can be
		// clicked.
		this.clickListener.onClick(v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{

		// Row taps are dropped until setItemClickHandler has been called.
		if (this.itemClickListener != null)
		{
			this.itemClickListener.onItemClick(parent, view, position, id);
		}
	}

}
