package cn.draritro.commonsdk.channel;

import cn.draritro.commonsdk.util.LogUtil;

import com.paojiao.sdk.utils.HttpPost;

/**
 * Any response body counts as success. reporter is stored but not read here.
 */
class PlayerInfoReportListener implements HttpPost.HttpPostResponse {
	final PlayerInfoReporter reporter;

	PlayerInfoReportListener(PlayerInfoReporter reporter) {
		this.reporter = reporter;
	}

	@Override
	public void response(String response) {
		LogUtil.log("玩家信息上报成功！");
	}
}
