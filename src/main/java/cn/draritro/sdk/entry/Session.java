/*
 * Serializable holder for the current user's session: ids, credentials, contact fields, balance,
 * signing values and login flags. All of these are public fields, and the class has no logic
 * besides toString.
 */
package cn.draritro.sdk.entry;

import java.io.Serializable;

/**
 * 用户当前会话信息
 */
public class Session implements Serializable{

    public int sessionId;
    public String userId;
    public String oldUid;

    public String userName;
    public String password;
    public String email;
    public String mobile;
    public String key;
    public String sign;
    public double money;
    public String newPassword;
    public String timestamp;
    public int autoLogin;
    public long lastLoginTime;
    @Override
    public String toString() {
        // The text includes password and newPassword exactly as stored and leaves out userId and
        // oldUid.
        return "Session [sessionId=" + sessionId + ", userName=" + userName
                + ", password=" + password + ", email=" + email + ", money="
                + money + ", autoLogin=" + autoLogin + ", timestamp="
                + timestamp + ", key=" + key + ", sign="
                + sign+ ", lastLoginTime="+ lastLoginTime
                + ", newPassword=" + newPassword + ", mobile=" + mobile + "]";
    }
}
