package cn.draritro.sdk.gift;

import android.widget.TextView;

/**
 * The views of one MyGiftListAdapter row.
 */
final class MyGiftViewHolder {
    final MyGiftListAdapter adapter;
    TextView nameView, codeView, timeView;

    MyGiftViewHolder(MyGiftListAdapter adapter) {
        this.adapter = adapter;
    }
}
