/*
 * Turns a server reply for one app-center entry into an AppDetail holding text fields and a list
 * of image URLs. parse reads code first and fills fields from data.info only when code is 0. Any
 * other code, and any missing key, yields null.
 */
package cn.draritro.sdk.entry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *应用中心 应用详情实体类
 */
public class AppDetail {
    public String appName, iconUrl, version, size, intro, content, gourl,platform,type;
    public List<String> images;

    public static AppDetail parse(String json){
        try {
            JSONObject jsonObj = new JSONObject(json);
            // If code is absent, getInt throws, the catch handles it, and parse returns null.
            int code = jsonObj.getInt("code");

            if (code==0) {
                // Every field below uses getString, so one missing key aborts the whole parse with
                // null instead of returning a partly filled object.
                JSONObject jsonInfo = jsonObj.getJSONObject("data").getJSONObject("info");
                AppDetail detail = new AppDetail();
                detail.appName = jsonInfo.getString("name");
                detail.iconUrl = jsonInfo.getString("icon");
                detail.content = jsonInfo.getString("content");
                detail.gourl = jsonInfo.getString("gourl");
                detail.intro = jsonInfo.getString("intro");
                detail.platform = jsonInfo.getString("platform");
                detail.size = jsonInfo.getString("size");
                detail.type = jsonInfo.getString("type");
                detail.version = jsonInfo.getString("version");

                //处理图片
                JSONArray jArray = jsonInfo.getJSONArray("images");
                detail.images=new ArrayList<String>();
                for (int i = 0; i < jArray.length(); i++) {
                    // Each image entry is trimmed of surrounding whitespace before it is stored.
                    detail.images.add(jArray.getString(i).trim());
                }

                return detail;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached both for a nonzero code and after a JSONException.
        return null;
    }
}
