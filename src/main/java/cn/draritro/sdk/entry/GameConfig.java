/*
 * Builds a GameConfig from the server's game init reply. parse reads code first. When code is 0 it
 * fills the optional payment-module update from data.pay_mod, then the game name, link URLs,
 * service contacts, money, notice and banner fields from data.config. Otherwise it stores an error
 * message. Fields are filled in order and a JSONException stops the walk, so the returned object
 * may be only partly filled. Empty input and any other exception return null.
 */
package cn.draritro.sdk.entry;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *从服务器获取与游戏相关的配置信息
 */
public class GameConfig {
    public String gameName;
    public String serviceRemark;
    public String bbsUrl,strategyUrl,giftUrl;
    public String myGiftUrl,vipUrl,receiveVipUrl,receiveGiftUrl;//一些查询玩家的个人专属信息的链接
    public List<InfoItem> serviceContacts;
    public String moneyPrompt,moneyListJson;
    public List<MenuEntry> banners;
    public String noticeType,noticeTitle,noticeContent;
    public int code;
    public String message;//正常为null，不正常则有数值
    public int useSft;//是否接入闪付通， 0：否 1：是

    //支付相关的配置升级信息
    public PayModUpdate payModUpdate;
    // keys of the init reply that ApiClient signs the account url and the window log with
    public String signKey, bindOsKey;

    public static GameConfig parse(String data) {

        // TextUtils.isEmpty treats both null and the empty string as empty, so neither is parsed.
        if (TextUtils.isEmpty(data)) return null;

        GameConfig gameConfig = null;
        try {

            JSONObject jsonObj = new JSONObject(data);

            // The object exists before code is read, so valid JSON without a usable code still
            // returns a GameConfig whose code keeps the int default 0 and whose other fields are
            // unset.
            gameConfig = new GameConfig();
            gameConfig.code = jsonObj.getInt("code");
            if (gameConfig.code==0) {
                JSONObject dataObj = jsonObj.getJSONObject("data");

                // config is required. A reply that lacks it stops here with only code set.
                JSONObject configObj = jsonObj.getJSONObject("data").getJSONObject("config");
                // pay_mod is optional. When it is absent, payModUpdate stays null, so callers must
                // check it before use.
                if (dataObj.has("pay_mod")){
                    // 如果有第三方的支付类信息就解析信息
                    gameConfig.payModUpdate = new PayModUpdate();
                    gameConfig.payModUpdate.needUpdate = jsonObj.getJSONObject("data").getJSONObject("pay_mod").getBoolean("state");
                    // version, update_url, content, version_name and file_name are read only when
                    // state is true. With state false those fields are left unassigned.
                    if (gameConfig.payModUpdate.needUpdate) {
                        gameConfig.payModUpdate.versionCode = jsonObj.getJSONObject("data").getJSONObject("pay_mod").getInt("version");
                        gameConfig.payModUpdate.downloadUrl = jsonObj.getJSONObject("data").getJSONObject("pay_mod").getString("update_url");
                        gameConfig.payModUpdate.updateContent = jsonObj.getJSONObject("data").getJSONObject("pay_mod").getString("content");
                        gameConfig.payModUpdate.versionName = jsonObj.getJSONObject("data").getJSONObject("pay_mod").getString("version_name");
                        gameConfig.payModUpdate.fileName = jsonObj.getJSONObject("data").getJSONObject("pay_mod").getString("file_name");
                    }
                }

                gameConfig.gameName = configObj.getString("game");
                // The service object is read twice: its remark here and its info array further
                // down.
                gameConfig.serviceRemark = configObj.getJSONObject("service").getString("remark");
                gameConfig.bbsUrl = configObj.getString("bbs");
                gameConfig.strategyUrl = configObj.getString("gonglue");
                gameConfig.giftUrl = configObj.getString("libao");
                gameConfig.useSft = configObj.getInt("use_sft");

                gameConfig.myGiftUrl = configObj.getString("mylibao");
                gameConfig.vipUrl = configObj.getString("xsk");
                gameConfig.receiveVipUrl = configObj.getString("receivexsk");
                gameConfig.receiveGiftUrl = configObj.getString("receivelibao");

                JSONObject contacts = configObj.getJSONObject("service");
                JSONArray array = contacts.getJSONArray("info");
                gameConfig.serviceContacts = new ArrayList<InfoItem>();
                // Each service entry becomes one InfoItem with a name and number. An empty info
                // array gives an empty, non-null list.
                for (int i = 0; i < array.length(); i++) {
                    InfoItem ii = new InfoItem();
                    ii.name = array.getJSONObject(i).getString("name");
                    ii.number = array.getJSONObject(i).getString("number");
                    gameConfig.serviceContacts.add(ii);
                }

                gameConfig.moneyPrompt = configObj.getJSONObject("money").getString("prompt");
                // The money list is kept as raw JSON array text rather than being parsed into
                // objects.
                gameConfig.moneyListJson = configObj.getJSONObject("money").getJSONArray("list").toString();

                gameConfig.noticeType = configObj.getJSONObject("notice").getString("type");
                gameConfig.noticeTitle = configObj.getJSONObject("notice").getString("title");
                gameConfig.noticeContent = configObj.getJSONObject("notice").getString("content");

                // array is reused for the banners under config.list. Each entry maps img to
                // iconUrl, img2 to activeIconUrl, gourl to url and view to type.
                array = configObj.getJSONArray("list");
                gameConfig.banners = new ArrayList<MenuEntry>();
                for (int i = 0; i < array.length(); i++) {
                    MenuEntry me2 = new MenuEntry();
                    me2.name = array.getJSONObject(i).getString("name");
                    me2.iconUrl = array.getJSONObject(i).getString("img");
                    me2.activeIconUrl=array.getJSONObject(i).getString("img2");
                    me2.url = array.getJSONObject(i).getString("gourl");
                    me2.type = array.getJSONObject(i).getString("view");

                    gameConfig.banners.add(me2);
                }

            }else {
                //服务器返回的结果出现异常，返回报错信息
                try {
                    // data is parsed again to read data.message. If that object or key is missing,
                    // the catch stores a fixed fallback text instead, so message is never null on
                    // this branch.
                    JSONObject jObjData = new JSONObject(data);
                    gameConfig.message=jObjData.getJSONObject("data").getString("message");
                } catch (Exception e) {
                    gameConfig.message="游戏缺少配置信息，请联系示例平台运营配置！~";
                }
            }
        } catch (JSONException e) {
            // The method then falls through and returns the object filled up to the failing key.
            // If the failure came from parsing data itself, it returns null, because gameConfig
            // was not yet created.
            e.printStackTrace();
        } catch (Exception e) {
            // Any non-JSON exception discards the object entirely.
            return null;
        }

        return gameConfig;
    }
}
