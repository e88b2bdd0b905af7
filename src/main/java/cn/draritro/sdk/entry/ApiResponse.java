/*
 * Turns a JSON reply string into a response with a status code and a message, and on success an
 * optional secret and order code. parse returns null when the text is not valid JSON or lacks a
 * key it reads.
 */
package cn.draritro.sdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {
	/**
	 * Starts at 1, but parse always overwrites it with the reply's code before reading anything
	 * else.
	 */
	private int code = 1;
	private String message;

	private String orderCode;
	private String secret;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getSecret() {
		return secret;
	}

	public static ApiResponse parse(String rst) {
		ApiResponse response = new ApiResponse();
		try {
			JSONObject aJson = new JSONObject(rst);
			response.code = aJson.getInt("code");
			// A nonzero code takes message from the top level when present, otherwise from data.
			if (response.code != 0) {
				if (aJson.has("message")) {
					response.message = aJson.getString("message");
				} else {
					JSONObject aJson1 = aJson.getJSONObject("data");
					response.message = aJson1.getString("message");
				}
			} else {

				JSONObject data = aJson.getJSONObject("data");
				response.message = data.getString("message");

				if (data.has("secret")) {
					response.secret = data.getString("secret");
					if (data.has("code")) {
						response.orderCode = data.getString("code");
					}

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
