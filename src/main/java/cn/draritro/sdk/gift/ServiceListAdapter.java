/*
 * Shows one name per row from a list of GiftItem entries. It inflates a layout resource looked up
 * by name and caches the name view in a ServiceViewHolder stored as the row's tag.
 */
package cn.draritro.sdk.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.draritro.sdk.entry.GiftItem;
import cn.draritro.sdk.util.ResourceUtil;

/**
 * 客服列表适配器
 */
public class ServiceListAdapter extends BaseAdapter {

    private List<GiftItem> services;
    public Context context;

    public ServiceListAdapter(Context context, List<GiftItem> services) {
        this.context = context;
        // Kept as given. A null list yields zero rows, while getItem and getView assume the list
        // is not null.
        this.services = services;
    }

    @Override
    public int getCount() {
        return services == null ? 0 : services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        ServiceViewHolder holder = null;
        // Only a new row is inflated and tagged. A recycled convertView already carries its
        // holder, so only its text is rebound.
        if (convertView == null) {
            holder = new ServiceViewHolder(this);
            view = LayoutInflater.from(context).inflate(
                    ResourceUtil.getResourceId(context, "kkk_account_service_item", "layout"),
                    null);
            holder.nameView = (TextView) view.findViewById(ResourceUtil.getResourceId(
                    context, "kkk_account_service_name", "id"));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ServiceViewHolder) view.getTag();
        }
        holder.nameView.setText(services.get(position).name);

        return view;
    }

}
