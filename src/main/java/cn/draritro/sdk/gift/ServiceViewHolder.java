package cn.draritro.sdk.gift;

import android.widget.TextView;

/**
 * The view of one ServiceListAdapter row.
 */
final class ServiceViewHolder {
    final ServiceListAdapter adapter;
    TextView nameView;

    ServiceViewHolder(ServiceListAdapter adapter) {
        this.adapter = adapter;
    }
}
