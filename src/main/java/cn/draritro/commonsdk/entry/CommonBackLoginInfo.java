package cn.draritro.commonsdk.entry;

import org.json.JSONObject;

/**
 * The current channel account: its uid, and the session data that the game server checks for the
 * login in progress.
 */
public class CommonBackLoginInfo {
	private static CommonBackLoginInfo instance;

	public String userId;
	private JSONObject sessionData;

	public static synchronized CommonBackLoginInfo getInstance() {
		if (instance == null) {
			instance = new CommonBackLoginInfo();
		}
		return instance;
	}

	public JSONObject getSessionData() {
		return sessionData;
	}

	public void setSessionData(JSONObject sessionData) {
		this.sessionData = sessionData;
	}
}
