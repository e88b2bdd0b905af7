/*
 * Fetches a list of app entries for the given url and appends them to the tab panel's adapter.
 * doInBackground hands off to fetchRecords on a worker thread, and onPostExecute hands off to
 * showRecords on the UI thread. A null response, or an empty or null parsed list, shows a retry
 * button instead.
 */
package cn.draritro.sdk.ui2;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.entry.AppInfo;

class RecordLoadTask extends AsyncTask<Void, Void, List<AppInfo>> {

	Context context;
	String url;
	final AccountTabsPanel tabs;

	public RecordLoadTask(AccountTabsPanel tabs, Context context, String url) {
		super();
		this.tabs = tabs;
		this.context = context;
		this.url = url;
	}

	protected List<AppInfo> fetchRecords(Void... params) {
		String response = ApiClient.getInstance(context).getMoreGame(url);

		if (response == null) {
			return null;
		} else {
			return AppInfo.parseList(response);
		}
	}

	protected void showRecords(List<AppInfo> result) {
		super.onPostExecute(result);
		// The footer hides in every case, whether entries arrive or retry is shown.
		tabs.footer.setVisibility(View.GONE);
		if (result != null) {
			if (result.size() > 0) {
				tabs.loadingBar.setVisibility(View.GONE);
				tabs.adapter.addEntries(result);
				tabs.adapter.notifyDataSetChanged();
				return;
			}
		}
		// The listener keeps this task so it can copy its panel, context and url into a new task.
		tabs.loadingBar.showRetry(new RetryRecordsListener(this));
	}

	@Override
	protected List<AppInfo> doInBackground(Void... params) {
		return fetchRecords(params);
	}

	@Override
	protected void onPostExecute(List<AppInfo> result) {
		showRecords(result);
	}
}
