/*
 * Builds the role report as a form map and hands it to PaoJiao's HttpPost, which reports back to a
 * PlayerInfoReportListener holding this reporter. The uid comes from the static
 * PaoJiaoChannel.playerID and the nick name from the channel instance. Both are read when report
 * runs, not when the reporter is built.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;

import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.paojiao.sdk.utils.HttpPost;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the PaoJiao player's info and role to the common server's role reports, tagged "pj".
 */
class PlayerInfoReporter {
	final PaoJiaoChannel channel;
	final Activity activity;
	final CommonSdkExtendData extendData;

	PlayerInfoReporter(PaoJiaoChannel channel, Activity activity, CommonSdkExtendData extendData) {
		this.channel = channel;
		this.activity = activity;
		this.extendData = extendData;
	}

	void report() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("channel", "pj");
		params.put("uid", PaoJiaoChannel.playerID);
		params.put("nick_name", channel.nickName);
		params.put("role_id", extendData.getRoleId());
		params.put("role_name", extendData.getRoleName());
		params.put("role_level", extendData.getRoleLevel());
		params.put("server_id", extendData.getServceId());
		params.put("server_name", extendData.getServceName());
		params.put("vip_level", extendData.getVipLevel());
		params.put("money", extendData.getUserMoney());
		// Posts to the same "extend" path as ChannelManager.submitExtendData, but without
		// play_time and with nick_name added.
		HttpPost.post(PhoneInfoUtil.getServerUrl(activity) + "extend", params,
				new PlayerInfoReportListener(this));
	}
}
