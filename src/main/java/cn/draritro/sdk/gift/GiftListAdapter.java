/*
 * Backs the list of claimable gifts, each row showing a gift's name and time and a receive button.
 * A tap goes through ReceiveClickListener to receiveGift, which hands a ReceiveTask to
 * TaskExecutor and gets the answer back in a ReceiveResultHandler built for this adapter. Those
 * helpers share the activity field for toasts, dialogs, preferences and the API client.
 */
package cn.draritro.sdk.gift;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.draritro.sdk.entry.GiftItem;
import cn.draritro.sdk.task.TaskExecutor;
import cn.draritro.sdk.util.DensityUtil;
import cn.draritro.sdk.util.ResourceUtil;

public class GiftListAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so getCount and addGifts work even when the constructor gets null.
     */
    private List<GiftItem> gifts = new ArrayList<GiftItem>();
    Activity activity;

    public GiftListAdapter(Activity activity, ArrayList<GiftItem> gifts) {
        this.activity = activity;
        if (gifts != null) {
            // The caller's list is kept rather than copied, so later addGifts calls also grow that
            // list.
            this.gifts = gifts;
        }
    }

    protected void receiveGift(GiftItem item) {

        // A new handler for each request, created on the calling thread, so the result is
        // delivered on that thread's looper.
        final ReceiveResultHandler mHandler = new ReceiveResultHandler(this);
        TaskExecutor.getInstance().execute(new ReceiveTask(this, item, mHandler));
    }

    public void addGifts(ArrayList<GiftItem> gifts) {
        // Null or empty batches are ignored, so no needless redraw is triggered.
        if (gifts != null && gifts.size() >= 1) {
            this.gifts.addAll(gifts);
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
        View view;
        GiftViewHolder holder;
        if (convertView == null) {
            holder = new GiftViewHolder(this);
            view = LayoutInflater.from(activity).inflate(
                    ResourceUtil.getResourceId(activity, "kkk_account_gift_item", "layout"),
                    null);
            holder.nameView = (TextView) view.findViewById(ResourceUtil.getResourceId(
                    activity, "kkk_gift_name", "id"));
            holder.dateView = (TextView) view.findViewById(ResourceUtil.getResourceId(
                    activity, "kkk_gift_date_detial", "id"));
            holder.receiveButton = (Button) view.findViewById(ResourceUtil.getResourceId(
                    activity, "kkk_gift_recive", "id"));
            // The 15dp top and bottom spacing is set only when a row is inflated, and recycled
            // rows keep it.
            view.setPadding(0, DensityUtil.dpToPx(activity, 15), 0, DensityUtil.dpToPx(activity, 15));

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GiftViewHolder) view.getTag();
        }

        final GiftItem item = gifts.get(position);

        holder.nameView.setText(item.name);
        holder.dateView.setText(item.time);

        // A fresh listener is attached on each bind, so a recycled row's button claims the item it
        // now shows, not the one it was built for.
        holder.receiveButton.setOnClickListener(new ReceiveClickListener(this, item));

        return view;
    }

}
