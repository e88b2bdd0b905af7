/*
 * Holds a user name and password pair, plus a new password set separately, and renders the name
 * and password as a short JSON-style string for the local account history list.
 */
package cn.draritro.sdk.entry;

import org.json.JSONObject;

/**
 *账号，密码以及修改密码所使用到的实体类
 */
public class Account {

    private String userName;
    private String userPassword;
    private String newPassword;

    public Account() {
        super();
    }

    public Account(String userName, String userPassword) {
        super();
        this.userName = userName;
        this.userPassword = userPassword;
    }

    public String getUserName() {
        return userName;
    }

    public void setNewPassword(String password) {
        newPassword = password;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String toJson() {
        // Each value goes through String.valueOf, so a null field is written as the quoted text
        // null. Keys stay unquoted: name a and password b give {userName:"a",userPassword:"b"}.
        // newPassword is not written.
        return "{userName:" + JSONObject.quote(String.valueOf(userName)) + ",userPassword:"
                + JSONObject.quote(String.valueOf(userPassword)) + "}";

    }

}
