/*
 * Closes the confirm dialog on click and, when its finishActivity flag is set, also finishes the
 * owning activity.
 */
package cn.draritro.sdk.ui2;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final ConfirmDialog dialog;
	ConfirmClickListener(ConfirmDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
		if (dialog.finishActivity) {
			dialog.activity.finish();
		}
	}

}
