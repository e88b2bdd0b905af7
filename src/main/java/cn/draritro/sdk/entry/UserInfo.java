/*
 * Carries request system values, player identity, optional profile fields and in-game role data.
 * parse fills only uid, old_uid, name, phone, timestamp and sign from the reply's data object, and
 * returns null if any of them is missing. Besides parse, only setName and setAvatar assign fields
 * in this class. Every other member is a plain getter.
 */
package cn.draritro.sdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    /*请求产生的系统参数**/
    private String appId;
    private String channel;
    private String deviceId;
    private String timestamp;
    private String sign;

    /*玩家信息参数**/
    private int uid;
    private String oldUid;
    private String name;
    private String phone;
    private String token;
    //可选字段
    private String gender;
    private String birthday;
    private String nickname;
    private String avatar;
    private String email;
    //本地游戏基本信息**/
    private String gameId;
    private String serverId;
    private String roleId;
    private String roleName;
    private String level;
    private String idCard;
    private String region;
    private String address;
    private String extra;
    private String device;
    private String ip;

    private String vip;

    /**
     * Leaves every String field null and uid at 0 until parse or a setter assigns them.
     */
    public UserInfo() {
    }

    public static UserInfo parse(String json) {
        // The object is created up front but dropped on any JSONException, so callers receive
        // either all six parsed fields or null.
        UserInfo userInfo = new UserInfo();
        try {
            JSONObject jsonObj = new JSONObject(json);
            JSONObject jsonData = jsonObj.getJSONObject("data");
            // uid must be readable as an int. The five text fields that follow are each required,
            // so one absent key discards the whole result.
            userInfo.uid = jsonData.getInt("uid");
            userInfo.oldUid = jsonData.getString("old_uid");
            userInfo.name = jsonData.getString("name");
            userInfo.phone = jsonData.getString("phone");
            // timestamp and sign are stored from the same data object as the identity fields and
            // are read back through getTimestamp and getSign.
            userInfo.timestamp = jsonData.getString("timestamp");
            userInfo.sign= jsonData.getString("sign");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return userInfo;
    }

    /**
     * Returns the sign copied from the reply by parse, or null for an instance made with the
     * no-argument constructor.
     */
    public String getSign() {
        return sign;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * avatar and name are the only fields with setters. setName overwrites any name that parse
     * read.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getChannel() {
        return channel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getToken() {
        return token;
    }

    public String getGameId() {
        return gameId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getAddress() {
        return address;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getLevel() {
        return level;
    }

    public String getVip() {
        return vip;
    }

    public String getRegion() {
        return region;
    }

    public String getExtra() {
        return extra;
    }

    public String getIp() {
        return ip;
    }

    public String getDevice() {
        return device;
    }

    /**
     * Returns 0 when uid was never parsed.
     */
    public int getUid() {
        return uid;
    }

    public String getOldUid() {
        return oldUid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
