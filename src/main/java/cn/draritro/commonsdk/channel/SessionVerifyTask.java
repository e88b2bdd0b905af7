package cn.draritro.commonsdk.channel;

import android.os.AsyncTask;
import android.os.Message;

import cn.draritro.commonsdk.api.ChannelManager;

import org.json.JSONObject;

/**
 * Asks the common server whose QMYX session this is. On success it keeps the account on the
 * channel and posts "ok" to the channel's handler; otherwise it posts the reason.
 */
class SessionVerifyTask extends AsyncTask<Void, Void, String> {
	final QMYXChannel channel;
	final String token;

	SessionVerifyTask(QMYXChannel channel, String token) {
		this.channel = channel;
		this.token = token;
	}

	@Override
	protected String doInBackground(Void... params) {
		String answer = ChannelManager.getInstance(channel.activity).post("qmyx/session",
				"game_id", channel.gameId, "session_id", token);
		try {
			JSONObject json = new JSONObject(answer);
			if (json.getInt("code") != 0) {
				return json.optString("msg", "验证失败");
			}
			QMYXChannel.userId = json.getString("uid");
			QMYXChannel.startTime = System.currentTimeMillis();
			channel.token = token;
			return "ok";
		} catch (Exception e) {
			return "验证失败";
		}
	}

	@Override
	protected void onPostExecute(String result) {
		Message msg = channel.handler.obtainMessage();
		msg.obj = result;
		channel.handler.sendMessage(msg);
	}
}
