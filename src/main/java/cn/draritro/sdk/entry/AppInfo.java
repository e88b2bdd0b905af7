/*
 * Parses a JSON list reply into AppInfo records, one for each element of data.list, copying seven
 * string fields from each element.
 */
package cn.draritro.sdk.entry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * APP信息
 */
public class AppInfo {

	/**
	 * 应用id
	 */
	public String appId;

	/**
	 * 应用名称
	 */
	public String appName;

	/**
	 * 应用图标
	 */
	public String iconUrl;

	/**
	 * 下载地址
	 */
	public String downloadUrl;

	/**
	 * 应用类型
	 */
	public String appType;

	/**
	 * 评分
	 */
	public String rating;

	/**
	 * 文件大小
	 */
	public String fileSize;

	/**
	 * 解析
	 */
	public static List<AppInfo> parseList(String rst) {
		// Null when code is nonzero or parsing fails before data.list is read. A failure inside
		// the loop returns the entries added so far, and an empty data.list gives an empty list.
		List<AppInfo> list = null;

		try {
			// 最外层解析
			JSONObject aJson = new JSONObject(rst);
			int code = aJson.getInt("code");
			if (code == 0) {
				aJson = aJson.getJSONObject("data");
				JSONArray array = aJson.getJSONArray("list");
				list = new ArrayList<AppInfo>();
				for (int i = 0; i < array.length(); i++) {
					AppInfo appInfo = new AppInfo();
					// Each field uses getString, so an element missing any of the seven keys
					// throws and ends the loop at that element.
					appInfo.appId = array.getJSONObject(i).getString("id");
					appInfo.appName = array.getJSONObject(i).getString("name");
					appInfo.iconUrl = array.getJSONObject(i).getString("icon");
					appInfo.downloadUrl = array.getJSONObject(i).getString("gourl");
					appInfo.rating = array.getJSONObject(i).getString("star");
					appInfo.appType = array.getJSONObject(i).getString("type");
					appInfo.fileSize = array.getJSONObject(i).getString("size");

					list.add(appInfo);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return list;
	}

}
