package cn.draritro.commonsdk.api;

import android.content.Context;
import android.text.TextUtils;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of the maker's common server (its address is the meta-data COMMONSDK_SERVER). Calls
 * block, so they run off the UI thread.
 */
public class ChannelManager {
	private static ChannelManager instance;
	private final String serverUrl;

	private ChannelManager(Context context) {
		serverUrl = PhoneInfoUtil.getServerUrl(context);
	}

	public static synchronized ChannelManager getInstance(Context context) {
		if (instance == null) {
			instance = new ChannelManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns the server's JSON answer, holding "order_id", or null when the request fails.
	 */
	public String createOrder(CommonSdkChargeInfo chargeInfo, String channel) {
		return post("order", "channel", channel, "uid", chargeInfo.getUid(),
				"amount", String.valueOf(chargeInfo.getAmount()),
				"server_id", chargeInfo.getServerId(), "role_id", chargeInfo.getRoleId(),
				"role_name", chargeInfo.getRoleName(), "product_id", chargeInfo.getProductId(),
				"product_name", chargeInfo.getProductName(), "callback_info", chargeInfo.getCallBackInfo(),
				"callback_url", chargeInfo.getCallbackURL());
	}

	/**
	 * Creates the order for the channel account uid and returns its order_id: "null" when no
	 * account is logged in, null when the order fails.
	 */
	public String createOrderId(CommonSdkChargeInfo chargeInfo, String uid, String channel) {
		if (TextUtils.isEmpty(uid)) {
			return "null";
		}
		chargeInfo.setUid(uid);
		try {
			return new JSONObject(createOrder(chargeInfo, channel)).optString("order_id", null);
		} catch (Exception e) {
			return null;
		}
	}

	public void submitExtendData(String userId, CommonSdkExtendData extendData, String playTime, String channel) {
		post("extend", "channel", channel, "uid", userId, "play_time", playTime,
				"role_id", extendData.getRoleId(), "role_name", extendData.getRoleName(),
				"role_level", extendData.getRoleLevel(), "server_id", extendData.getServceId(),
				"server_name", extendData.getServceName(), "vip_level", extendData.getVipLevel(),
				"money", extendData.getUserMoney());
	}

	/**
	 * Posts the name/value pairs as a form to the server's path and returns the body of a 200
	 * answer, else null.
	 */
	public String post(String path, String... pairs) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < pairs.length; i += 2) {
				if (pairs[i + 1] != null) {
					form.append(form.length() == 0 ? "" : "&").append(pairs[i]).append('=')
							.append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
				}
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			LogUtil.log("common server: " + e);
			return null;
		}
	}
}
