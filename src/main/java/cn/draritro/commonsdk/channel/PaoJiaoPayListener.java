/*
 * Maps PaoJiao payment callbacks to the common pay result: a cancel reports -2 and a success
 * reports 0.
 */
package cn.draritro.commonsdk.channel;

import android.content.Context;
import android.os.Bundle;

import cn.draritro.commonsdk.util.CallbackUtil;

import com.paojiao.sdk.CallbackListener;
import com.paojiao.sdk.utils.Prints;

class PaoJiaoPayListener extends CallbackListener {
	final PaoJiaoChannel channel;

	PaoJiaoPayListener(PaoJiaoChannel channel, Context context) {
		super(context);
		this.channel = channel;
	}

	@Override
	public void onError(Throwable throwable) {
		// Only the base handling runs here. No pay result is sent for an error, so the caller gets
		// no callback in that case.
		super.onError(throwable);
	}

	@Override
	public void onPaymentCancel(Bundle bundle) {
		Prints.d("PAY_CALL_BACK", "支付取消 info=" + bundle);
		super.onPaymentCancel(bundle);
		CallbackUtil.payResult(channel.callBack, -2);
	}

	@Override
	public void onPaymentSuccess(String info) {
		Prints.d("PAY_CALL_BACK", "PAY_SUCCESS_CALL_BACK");
		super.onPaymentSuccess(info);
		CallbackUtil.payResult(channel.callBack, 0);
	}
}
