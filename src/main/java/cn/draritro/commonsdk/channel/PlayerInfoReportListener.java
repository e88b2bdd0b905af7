package cn.draritro.commonsdk.channel;

import cn.draritro.commonsdk.util.LogUtil;

import com.paojiao.sdk.utils.HttpPost;

/**
 * Any response body counts as success. reportResultHandler is stored but not read here.
 */
class PlayerInfoReportListener implements HttpPost.HttpPostResponse {
	final PlayerInfoReporter reportResultHandler;

	PlayerInfoReportListener(PlayerInfoReporter reportResultHandler) {
		this.reportResultHandler = reportResultHandler;
	}

	@Override
	public void response(String response) {
		LogUtil.log("玩家信息上报成功！");
	}
}
