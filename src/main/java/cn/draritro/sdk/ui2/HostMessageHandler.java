/*
 * Handler that passes each message unchanged to the host GiftView's onDataLoaded.
 */
package cn.draritro.sdk.ui2;

import android.os.Handler;
import android.os.Message;

class HostMessageHandler extends Handler {
	final GiftView host;

	HostMessageHandler(GiftView host) {
		this.host = host;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		host.onDataLoaded(msg);
	}
}
