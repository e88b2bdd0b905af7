/*
 * On a list tap, looks up the GiftItem at that position in the dialog's items, runs a
 * GiftClaimTask on the shared executor, and closes the dialog.
 */
package cn.draritro.sdk.ui2;

import android.view.View;
import android.widget.AdapterView;

import cn.draritro.sdk.entry.GiftItem;
import cn.draritro.sdk.task.TaskExecutor;

class GiftItemClickListener implements AdapterView.OnItemClickListener {
  final GiftDialog dialog;

  GiftItemClickListener(GiftDialog dialog)
  {
    this.dialog = dialog;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // position indexes items directly, because showGifts builds the adapter from this same list.
    GiftItem gift = (GiftItem)this.dialog.items.get(position);
    TaskExecutor.getInstance().execute(new GiftClaimTask(this, gift));
    this.dialog.cancel();
  }
}
