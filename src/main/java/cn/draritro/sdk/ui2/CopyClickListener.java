/*
 * On click, closes the redeem-code dialog, copies its code to the system clipboard and shows a
 * toast confirming the copy.
 */
package cn.draritro.sdk.ui2;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import cn.draritro.sdk.util.ToastUtil;

class CopyClickListener implements View.OnClickListener {

	final RedeemCodeDialog dialog;

	CopyClickListener(RedeemCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		try {
			ClipboardManager clipboard = (ClipboardManager) dialog.context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(dialog.redeemCode);
		} catch (Exception e) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) dialog.context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(dialog.redeemCode);
		}
		// Reached only after one of the two copy attempts completes without throwing; an exception
		// in the second attempt propagates past this line.
		ToastUtil.showToast(dialog.context, "复制成功！");
	}

}
