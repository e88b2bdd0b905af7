/*
 * Encrypts strings with AES and carries the ciphertext as uppercase hex, and decryption reverses
 * both steps. encrypt takes the text's platform-default bytes, encrypts them with a key built
 * directly from the key string's bytes, and hex-encodes the result. decrypt hex-decodes, decrypts
 * with the same key bytes, and builds a string from the plaintext. Cipher.getInstance("AES") takes
 * the provider's default mode and padding, so both sides need the same default. Any failure is
 * printed and returned as null rather than thrown.
 */
package cn.draritro.sdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hex-AES加密解密的工具类。
 */
public class HexAesCipher {

    /**
     * 字节数组转16进制字符串
     */
    private String bytesToHex(byte[] bytes) {
        String hexStr = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps the signed byte to 0–255, so negative bytes don't come out as
            // eight hex digits; e.g. byte -1 gives "ff", and byte 10 gives "a", padded to "0a".
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            // 不足两位时补0
            if (hex.length() == 1) {
                hexStr += "0" + hex;
            }else {
                hexStr += hex;
            }
        }
        return hexStr.toUpperCase();
    }

    /**
     * AES加密
     * @param content
     *            需要加密的内容
     * @param key
     *            加密密码
     * @return byte[] AES
     */
    private byte[] aesEncrypt(byte[] content, String key) throws Exception {
        // The key string's bytes must be 16, 24 or 32 long for AES; any other length makes init
        // throw, and the public methods turn that into null.
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES");// 默认的加密算法
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);// 初始化
        byte[] result = cipher.doFinal(content);
        return result; // 加密
    }

    /**
     * 将16进制数组转成字节数组
     */
    private byte[] hexToBytes(byte[] hexContent) {
        // Each byte takes two hex characters, so odd-length input is rejected; non-hex characters
        // make parseInt throw NumberFormatException, which decrypt also catches.
        if (hexContent.length % 2 != 0) {
            throw new IllegalArgumentException("非法数据异常!");
        }
        byte[] content = new byte[hexContent.length / 2];
        for (int i = 0; i < hexContent.length; i += 2) {
            String hex = new String(hexContent, i, 2);
            // Both upper and lower case are parsed, and the cast wraps values above 127; e.g. "FF"
            // gives 255, stored as byte -1.
            int b = Integer.parseInt(hex, 16);
            content[i / 2] = (byte) b;
        }
        return content;
    }

    /**
     * AES解密
     * @param content
     *            待解密内容
     * @param key
     *            解密密钥
     * @return byte[] AES
     */
    private byte[] aesDecrypt(byte[] content, String key) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES");// 默认的加密算法
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);// 初始化
        byte[] result = cipher.doFinal(content);
        return result; // 解密
    }

    /**
     * AES解密
     * @param hexData
     *            需要解密16进制密文
     * @param key
     *            解密密钥
     * @return 解密后的明文
     */
    public String decrypt(String hexData, String key) {
        try {
            // A null hexData or key throws NullPointerException inside this try, so it also ends
            // as null.
            byte[] data = hexData.getBytes();
            data = hexToBytes(data);

            String result = new String(aesDecrypt(data, key));
            return result;
        } catch (Exception e ) {
        	e.printStackTrace();
        }
        return null;
    }

    /**
     * AES加密
     * @param data
     *            需要加密明文
     * @param key
     *            加密密码
     * @return 加密密文
     */
    public String encrypt(String data, String key) {
        try {
            byte[] dataBytes = data.getBytes();
            byte[] dataAes = aesEncrypt(dataBytes, key);
            String content = bytesToHex(dataAes);
            return content;
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return null;
    }

}
