/*
 * Holds one row's name and date text views and its receive button, with the adapter that built it.
 */
package cn.draritro.sdk.gift;

import android.widget.Button;
import android.widget.TextView;

/**
 * The views of one GiftListAdapter row.
 */
final class GiftViewHolder {
    final GiftListAdapter adapter;
    TextView nameView, dateView;
    Button receiveButton;

    GiftViewHolder(GiftListAdapter adapter) {
        this.adapter = adapter;
    }
}
