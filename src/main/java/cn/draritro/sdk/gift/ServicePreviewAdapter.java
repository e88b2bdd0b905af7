/*
 * Preview adapter that shows at most the first three accounts, by user name, each in a
 * ServiceItemView.
 */
package cn.draritro.sdk.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.draritro.sdk.entry.Account;

/**
 * 礼包预览客服列表适配器
 */
public class ServicePreviewAdapter extends BaseAdapter {

    private List<Account> items;
    private Context context;

    public ServicePreviewAdapter(Context context, List<Account> items) {
        this.context = null;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            // With five accounts, for example, the count is 3, so the list only asks for positions
            // 0 to 2.
            if (items.size() <= 3) {
                return items.size();
            } else {
                // 最多显示3个
                return 3;
            }
        }

    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, and a new row view is built on every call, with no more than
        // three rows ever shown.
        ServiceItemView view = new ServiceItemView(context);

        view.title.setText(items.get(position).getUserName());
        return view;
    }
}
