/*
 * Backs the list of gifts already received. Each row shows the gift's name, its time, and its id
 * as a code, and a long press on the code copies it through CodeCopyListener, which reads this
 * adapter's context. setGifts replaces the list as a whole rather than appending to it.
 */
package cn.draritro.sdk.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cn.draritro.sdk.entry.GiftItem;
import cn.draritro.sdk.util.DensityUtil;
import cn.draritro.sdk.util.ResourceUtil;

public class MyGiftListAdapter extends BaseAdapter {

    private ArrayList<GiftItem> gifts;
    Context context;

    public MyGiftListAdapter(Context context, ArrayList<GiftItem> gifts) {
        this.context = context;
        // May be null, and getCount then reports no rows.
        this.gifts = gifts;
    }

    public void setGifts(ArrayList<GiftItem> gifts) {
        // A null or empty list leaves the current rows in place, so this method cannot clear the
        // list.
        if (gifts != null && gifts.size() >= 1) {
            this.gifts = gifts;
            this.notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return this.gifts == null ? 0 : this.gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MyGiftViewHolder holder;
        if (view == null) {
            holder = new MyGiftViewHolder(this);
            view = LayoutInflater.from(context).inflate(
                    ResourceUtil.getResourceId(context, "kkk_account_gift_myitem", "layout"), null);
            holder.nameView = (TextView) view.findViewById(ResourceUtil.getResourceId(
                    context, "kkk_gift_name", "id"));
            holder.codeView = (TextView) view.findViewById(ResourceUtil.getResourceId(
                    context, "kkk_account_gift_code", "id"));
            holder.timeView = (TextView) view.findViewById(ResourceUtil.getResourceId(
                    context, "kkk_account_gift_time", "id"));
            // Only a 5dp bottom gap is added, and it is set once when the row is inflated.
            view.setPadding(0, 0, 0, DensityUtil.dpToPx(context, 5));
            view.setTag(holder);
        } else {
            holder = (MyGiftViewHolder) view.getTag();
        }

        holder.nameView.setText(gifts.get(position).name);
        holder.timeView.setText(gifts.get(position).time);
        // The id serves as both the shown and the copied code, and a new listener on each bind
        // keeps the copy in step with recycled rows.
        final String value = gifts.get(position).id;
        holder.codeView.setText(value);
        holder.codeView.setOnLongClickListener(new CodeCopyListener(this, value));
        return view;
    }

}
