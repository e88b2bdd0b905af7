package cn.draritro.sdk.util;

/**
 * Signs a request value: AES with the request's 16-character key, as upper-case hex.
 */
public class SignUtil {
    public static String sign(String data, String key) {
        return new HexAesCipher().encrypt(data, key);
    }
}
