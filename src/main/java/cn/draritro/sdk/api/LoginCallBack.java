package cn.draritro.sdk.api;

/**
 * The game's answer to the login screen: code 0 logged in, 1 failed.
 */
public interface LoginCallBack {
    void callback(int code, String uid, String timestamp, String sign, String msg);
}
