/*
 * Encrypts a string with AES under a key made from a string's bytes and returns the ciphertext as
 * uppercase hex, two digits per byte.
 */
package cn.draritro.sdk.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesHexEncryptor {
	/**
	 * 字节数组转大写十六进制字符串
	 */
	private String toHex(byte[] b) {
		String hs = "";
		String stmp = "";

		for (int n = 0; n < b.length; n++) {
			// Masking with 0xff keeps negative bytes positive, so -1 gives "ff". A single digit
			// such as "a" for 10 is padded to "0a".
			stmp = (Integer.toHexString(b[n] & 0xff));
			if (stmp.length() == 1) {
				hs = hs + "0" + stmp;
			} else {
				hs = hs + stmp;
			}
		}
		return hs.toUpperCase();
	}

	/**
	 * 用AES加密
	 */
	private byte[] aesEncrypt(byte[] byt, String keyString) throws Exception {
		// 定义一个密钥
		Key key = new SecretKeySpec(keyString.getBytes(), "AES");
		// 定义 AES 算法
		Cipher c = Cipher.getInstance("AES");
		// 把密钥应用到算法类中
		c.init(Cipher.ENCRYPT_MODE, key);
		// 调用doFinal方法执行加密
		byte[] result = c.doFinal(byt);
		return result;
	}

	/**
	 * 加密后转换成16进制字符串，失败时返回 null
	 */
	public String encrypt(String data, String key) {
		byte[] byt = null;
		String resultHex = null;
		try {
			// Both the data and the key use the platform default charset. A key whose byte length
			// AES rejects throws, and null is returned.
			byt = data.getBytes();
			byt = aesEncrypt(byt, key);
			resultHex = toHex(byt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultHex;

	}
}
