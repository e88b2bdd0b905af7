/*
 * Maps the QMYX pay status to the common pay result. Status 1 reports 0 and status 3 reports -2.
 * Status -11 shows a not-logged-in toast, and other statuses are ignored.
 */
package cn.draritro.commonsdk.channel;

import android.widget.Toast;

import cn.draritro.commonsdk.util.CallbackUtil;

import com.haobangnet.gamesdk.QMYXCallbackListener;
import com.haobangnet.gamesdk.bean.OrderInfo;

class PayCallbackListener implements QMYXCallbackListener {
	final QMYXChannel channel;

	PayCallbackListener(QMYXChannel channel) {
		this.channel = channel;
	}

	@Override
	public void callback(int status, Object msg) {
		// msg is cast to OrderInfo, but the order data is never read.
		onPayResult(status, (OrderInfo) msg);
	}

	public void onPayResult(int status, OrderInfo msg) {
		switch (status) {
		case 1:
			CallbackUtil.payResult(channel.callBack, 0);
			break;
		case 3:
			CallbackUtil.payResult(channel.callBack, -2);
			break;
		case -11:
			Toast.makeText(channel.activity, "没有登录", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
