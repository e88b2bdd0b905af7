/*
 * Provides static calls that each create, configure and show one of the SDK's dialogs. Each call
 * turns off cancel-on-outside-touch. The back key may still cancel the message, gift and
 * redeem-code dialogs, while the confirm dialog is fully non-cancelable. Only showMessageDialog
 * returns its dialog, so the caller can dismiss it later.
 */
package cn.draritro.sdk.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class DialogHelper {
	public static Dialog showMessageDialog(Context context, CharSequence msg, boolean cancelable) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setMessage(msg);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}
	
	public static void showActivityDialog(final Activity activity){
		GiftDialog dialog = new GiftDialog(activity);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
	}

	public static void showConfirmDialog(Activity activity,String msg,boolean finishActivity){
		ConfirmDialog confirm=new ConfirmDialog(activity, msg, finishActivity);
		confirm.setCancelable(false);
		confirm.setCanceledOnTouchOutside(false);
		confirm.show();
	}
	
	public static void showRedeemCodeDialog(Context context, String rcode) {
		RedeemCodeDialog dialog = new RedeemCodeDialog(context, rcode);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

}
