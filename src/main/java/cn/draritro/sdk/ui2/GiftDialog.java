/*
 * Shows a gift list dialog that starts loading its data as soon as it is built. loadGifts runs a
 * GiftLoadTask off the UI thread, and GiftResultHandler either shows a retry button or calls
 * showGifts with the reply. showGifts parses the server array into GiftItems, binds them to the
 * list, and swaps the loading view for the list. A tap on an item goes to GiftItemClickListener,
 * which starts a GiftClaimTask. That task's result comes back through the handler field.
 */
package cn.draritro.sdk.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.draritro.sdk.entry.GiftItem;
import cn.draritro.sdk.gift.ServiceListAdapter;
import cn.draritro.sdk.task.TaskExecutor;
import cn.draritro.sdk.util.ResourceUtil;
import cn.draritro.sdk.util.ToastUtil;

class GiftDialog extends Dialog {

	public ListView listView;
	public EmptyStateView loadingView;
	/**
	 * Filled by showGifts and read by position on item clicks. It must match the list the adapter
	 * was built from.
	 */
	public List items;

	public Activity activity;

	/**
	 * Receives claim results from GiftClaimTask. The list load uses a separate GiftResultHandler
	 * that loadGifts creates.
	 */
	Handler handler = new GiftDialogHandler(this);

	public GiftDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(this.activity);
		View contentView = inflater.inflate(ResourceUtil.getResourceId(this.activity, "kkk_account_gitf_new", "layout"),null);
		LinearLayout listParent = (LinearLayout) contentView.findViewById(ResourceUtil.getResourceId(this.activity, "kkk_account_list", "id"));
		listView = new ListView(activity);
		listView.setDivider(null);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setSelector(android.R.color.transparent);
		// The list and the loading view share one parent, and only one of them is visible at a time.
		listParent.addView(listView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		listView.setVisibility(View.GONE);
		loadingView = new EmptyStateView(this.activity);
		loadingView.showLoading();
		listParent.addView(loadingView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		listView.setOnItemClickListener(new GiftItemClickListener(this));
		setContentView(contentView);
		// The fetch starts inside the constructor, so every new dialog makes one request right
		// away.
		loadGifts();
	}

	protected void loadGifts() {
		// Each call makes a new result handler and task, so a retry from RetryClickListener goes
		// through this same path.
		Handler handler = new GiftResultHandler(this);
		TaskExecutor.getInstance().execute(new GiftLoadTask(this, handler));
	}

	protected void showGifts(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			JSONArray ja = jo.getJSONArray("server");
			// An empty array shows a toast and cancels the dialog. The code below still runs and
			// binds an empty list.
			if (ja.length() < 1) {
				ToastUtil.showToast(activity, "暂无该礼包信息！~");
				if (isShowing()) {
					cancel();
				}
			}
			items = new ArrayList();
			for (int i = 0; i < ja.length(); i++) {
				GiftItem gift = new GiftItem();
				// Each entry needs both id and name. A missing key throws JSONException, which
				// skips the rest, including hiding the loading view.
				gift.id = ja.getJSONObject(i).getString("id");
				gift.name = ja.getJSONObject(i).getString("name");
				items.add(gift);
			}
			ServiceListAdapter adapter = new ServiceListAdapter(activity, items);
			listView.setAdapter(adapter);
			// The loading view is hidden only after the adapter is set, so the list never appears
			// unbound.
			loadingView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
