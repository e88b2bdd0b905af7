/*
 * Handles a tap on a gift's receive button: it starts the claim request and records in the default
 * shared preferences that this user claimed this gift.
 */
package cn.draritro.sdk.gift;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.entry.GiftItem;

class ReceiveClickListener implements View.OnClickListener {
    final GiftListAdapter adapter;
    final GiftItem gift;

    ReceiveClickListener(GiftListAdapter adapter, GiftItem gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        adapter.receiveGift(gift);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(adapter.activity);
        android.content.SharedPreferences.Editor edit = preferences.edit();
        // The key is "3k" followed by the user id and the gift id, so user 42 and gift 7 give
        // "3k427". It is written as soon as the request starts, before any result arrives.
        edit.putBoolean((new StringBuilder("3k")).append(KkkService.session.userId).append(gift.id).toString(), true);
        edit.commit();
    }
}
