/*
 * Builds a two-tab gift panel from inflated layout resources: a list of gifts filled page by page,
 * and a list of the user's own gifts. The constructor inflates the root layout and creates both
 * ListViews. It gives the gift list a fixed header item and a loading footer, and stacks an
 * empty-state view after the lists. Loads run as TaskExecutor tasks that receive this view and a
 * handler. onDataLoaded takes a Message whose obj is a gift list, then creates or extends the
 * adapter and swaps the empty view for the list. Tab clicks reach onClick and are told apart by
 * the integer tag set on each tab view.
 */
package cn.draritro.sdk.ui2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import cn.draritro.sdk.gift.GiftListAdapter;
import cn.draritro.sdk.gift.MyGiftListAdapter;
import cn.draritro.sdk.task.TaskExecutor;
import cn.draritro.sdk.util.DensityUtil;
import cn.draritro.sdk.util.ResourceUtil;

public class GiftView implements View.OnClickListener {

	// 默认页索引为1
	int pageIndex = 1;
	// 初始化页为第一页
	int initialPage = 1;

	// 当前列表
	private int currentTab;

	/**
	 * Receives the header, the footer and the scroll listener in initHeaderFooter, and its adapter
	 * in onDataLoaded.
	 */
	private ListView giftListView;
	/**
	 * Made visible only in the second branch of onClick; every other path here hides it.
	 */
	ListView myGiftListView;

	/**
	 * Null until the first onDataLoaded call; loadPageIfEmpty treats null the same as an adapter
	 * with no items.
	 */
	private GiftListAdapter adapter;
	MyGiftListAdapter myGiftAdapter;

	// 礼包集合
	ArrayList giftList;
	// 空视图
	EmptyStateView emptyView;

	private View footerView;
	private View headerView;
	private LinearLayout giftTabLayout;
	private LinearLayout myGiftTabLayout;
	// 礼包，我的礼包
	private TextView giftTab;
	private TextView myGiftTab;
	private TextView giftTabLine;
	private TextView myGiftTabLine;

	public LinearLayout rootLayout;

	// 所属Activity
	Activity activity;
	RelativeLayout progressContainer;

	/**
	 * The activity field must be set before initViews, because initHeaderFooter and the empty view
	 * read the field rather than the parameter.
	 */
	public GiftView(Activity activity, View.OnClickListener dismissClickListener) {
		// 主Activity
		this.activity = activity;
		// 初始化
		initViews(activity, dismissClickListener);
	}

	/**
	 * 初始化头和底部
	 * 
	 */
	private void initHeaderFooter() {
		// 初始化底部
		LayoutInflater mInflater = LayoutInflater.from(activity);

		footerView = mInflater.inflate(
				ResourceUtil.getResourceId(activity,
						"kkk_account_gift_footer", "layout"), null);
		// The footer stays hidden until onDataLoaded shows it after the first page arrives.
		footerView.setVisibility(View.GONE);
		footerView.setPadding(0, DensityUtil.dpToPx(activity, 10), 0,
				DensityUtil.dpToPx(activity, 10));

		// Kept as a field so onDataLoaded can hide the spinner once a page has been added.
		progressContainer = (RelativeLayout) footerView
				.findViewById(ResourceUtil.getResourceId(activity,
						"kkk_account_progressbar", "id"));
		// 初始化头文件
		mInflater = LayoutInflater.from(activity);
		// The header reuses the gift item layout to show one fixed entry named 新手礼包 with a blank
		// date.
		headerView = mInflater.inflate(
				ResourceUtil.getResourceId(activity, "kkk_account_gift_item",
						"layout"), null);

		headerView.setPadding(0, DensityUtil.dpToPx(activity, 10), 0,
				DensityUtil.dpToPx(activity, 10));

		TextView giftName = (TextView) headerView.findViewById(ResourceUtil
				.getResourceId(activity, "kkk_gift_name", "id"));
		TextView giftDate = (TextView) headerView.findViewById(ResourceUtil
				.getResourceId(activity, "kkk_gift_date_detial", "id"));
		TextView receiveButton = (TextView) headerView.findViewById(ResourceUtil
				.getResourceId(activity, "kkk_gift_recive", "id"));

		receiveButton.setOnClickListener(new DismissClickListener(this));

		giftName.setText("新手礼包");
		giftDate.setText("");
		// Header and footer are added here, before onDataLoaded sets any adapter; older ListView
		// versions reject addHeaderView after setAdapter.
		giftListView.addHeaderView(headerView);
		giftListView.addFooterView(footerView);
		giftListView.setOnScrollListener(new ScrollLoadListener(this));
	}

	private void initViews(Context context,
			View.OnClickListener dismissClickListener) {

		LayoutInflater mInflater = LayoutInflater.from(context);
		rootLayout = (LinearLayout) mInflater.inflate(ResourceUtil
				.getResourceId(context, "kkk_account_gift", "layout"), null);

		// 礼包
		giftTab = (TextView) rootLayout.findViewById(ResourceUtil
				.getResourceId(context, "kkk_gift_list", "id"));
		// 我的礼包
		myGiftTab = (TextView) rootLayout.findViewById(ResourceUtil
				.getResourceId(context, "kkk_gift_list_my", "id"));
		// 红线
		giftTabLine = (TextView) rootLayout.findViewById(ResourceUtil
				.getResourceId(context, "kkk_account_gift_linel", "id"));
		myGiftTabLine = (TextView) rootLayout.findViewById(ResourceUtil
				.getResourceId(context, "kkk_account_gift_liner", "id"));
		giftTabLayout = (LinearLayout) rootLayout.findViewById(ResourceUtil
				.getResourceId(context, "kkk_gift_l", "id"));
		myGiftTabLayout = (LinearLayout) rootLayout.findViewById(ResourceUtil
				.getResourceId(context, "kkk_gift_m", "id"));

		// Both lists must exist before initHeaderFooter runs, because it attaches views to
		// giftListView.
		giftListView = createListView(context);
		myGiftListView = createListView(context);

		// Both lists start hidden, and the empty view in its loading state shows in their place.
		myGiftListView.setVisibility(View.GONE);
		giftListView.setVisibility(View.GONE);

		// 初始化头和底部
		initHeaderFooter();

		// The gift list wraps its content height, while the my-gift list and the empty view fill
		// the parent; all three are added after the inflated tab bar.
		rootLayout.addView(giftListView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		rootLayout.addView(myGiftListView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		emptyView = new EmptyStateView(activity);
		emptyView.showLoading();
		rootLayout.addView(emptyView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		// The tab texts and their surrounding layouts all use this object as listener; the tags
		// below tell onClick which tab was hit: 1 for gifts, 2 for my gifts.
		giftTab.setOnClickListener(this);
		myGiftTab.setOnClickListener(this);

		giftTabLayout.setOnClickListener(this);
		myGiftTabLayout.setOnClickListener(this);
		// 设置Tag
		giftTabLayout.setTag(1);
		giftTab.setTag(1);
		myGiftTab.setTag(2);
		myGiftTabLayout.setTag(2);
	}

	/**
	 * 创建ListView
	 * 
	 * @param context
	 *            上下文
	 * @return 返回新创建的ListView
	 */
	private ListView createListView(Context context) {
		// Each list gets the line-spacing drawable as divider, a transparent cache hint and
		// selector, and rows whose children do not take focus, so row clicks reach the list.
		ListView listView = new ListView(context);
		Drawable drawable = context.getResources().getDrawable(
				ResourceUtil.getResourceId(context, "kkk_line_spacing",
						"drawable"));
		listView.setDivider(drawable);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setItemsCanFocus(false);
		listView.setSelector(android.R.color.transparent);
		return listView;
	}

	/**
	 * 加载我的礼包列表
	 * 
	 * @param context
	 */
	public void loadData(Context context) {

		// The my-gift list is hidden and the empty view shown before the load starts; the task
		// gets this view, the context and a handler built with both.
		myGiftListView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);

		TaskExecutor.getInstance().execute(
				new LoadRecordsTask(this, context, new GiftPackHandler(this,
						context)));

	}

	/**
	 * 加载页
	 * 
	 * @param context
	 *            上下文
	 * @param page
	 *            页
	 */
	public void loadPage(Context context, int page) {

		// Unlike loadPageIfEmpty, this queues the fetch for the given page with no check.
		TaskExecutor.getInstance().execute(
				new FetchGiftTask(this, page, new HostMessageHandler(this)));
	}

	/**
	 * msg.obj must be an ArrayList; two calls with 10 items each leave 20 gift rows plus the
	 * header and footer.
	 */
	public void onDataLoaded(Message msg) {
		// The first call creates the adapter and binds it; later calls append through addGifts, so
		// pages accumulate.
		if (adapter == null) {
			adapter = new GiftListAdapter(activity, (ArrayList) msg.obj);
			giftListView.setAdapter(adapter);
		} else {
			adapter.addGifts((ArrayList) msg.obj);
		}

		// After any page, the footer and gift list show, while the empty view and the spinner
		// hide.
		footerView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		progressContainer.setVisibility(View.GONE);
		giftListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Fetches only when nothing is loaded yet, meaning a null adapter or a count of 0; with 10
	 * gifts loaded the call returns at once.
	 */
	public void loadPageIfEmpty(Context context, int page) {
		if (adapter != null) {
			int count = adapter.getCount();
			if (count > 0) {
				return;
			}
		}
		TaskExecutor.getInstance().execute(
				new FetchPageTask(this, page, new ResultMessageHandler(this)));
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer set in initViews; a value other than 1 or 2 leaves the view
		// unchanged.
		int flag = (Integer) v.getTag();
		if (flag == 1) {
			// currentTab is 0 for the gift list and 1 for my gifts.
			currentTab = 0;
			giftTabLine.setVisibility(View.VISIBLE);
			myGiftTabLine.setVisibility(View.GONE);

			giftListView.setVisibility(View.VISIBLE);
			myGiftListView.setVisibility(View.GONE);

			// The selected tab text takes the first colour and the other tab the second; the
			// second branch swaps them.
			giftTab.setTextColor(-29952);
			myGiftTab.setTextColor(-12961736);

			// The empty view is hidden for the gift list even when no page has loaded yet.
			emptyView.setVisibility(View.GONE);
		} else if (flag == 2) {
			// loadData runs first, so the lines below set the final visibility of both lists,
			// overriding its hiding of myGiftListView.
			loadData(activity);
			currentTab = 1;

			giftTabLine.setVisibility(View.GONE);
			myGiftTabLine.setVisibility(View.VISIBLE);

			giftListView.setVisibility(View.GONE);
			myGiftListView.setVisibility(View.VISIBLE);

			myGiftTab.setTextColor(-29952);
			giftTab.setTextColor(-12961736);
		}

	}
}
