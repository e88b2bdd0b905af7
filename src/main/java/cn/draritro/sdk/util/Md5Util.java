/*
 * Hashes a string's platform-default-charset bytes with MD5 and returns the 16-byte digest as 32
 * lowercase hex characters. Null input gives null, and any digest failure is rethrown as an
 * unchecked exception.
 */
package cn.draritro.sdk.util;

import java.security.MessageDigest;

public class Md5Util {

	/**
	 * 用于获取一个String的md5值
	 * 
	 * @return md5Value
	 */
	public static String md5(String string) {
		if (string == null) {
			return null;
		}
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
			digest.update(string.getBytes());
			return toHex(digest.digest());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3',
			'4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	private static String toHex(byte[] bytes) {

		int nBytes = bytes.length;
		char[] hexChars = new char[nBytes * 2];
		for (int i = 0; i < nBytes; i++) {
			// The high nibble comes first and is masked after the shift, so sign extension can't
			// produce an index above 15; e.g. byte 0xAB (-85) gives 'a' then 'b'.
			hexChars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
			hexChars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0F];
		}
		return new StringBuilder(hexChars.length).append(hexChars).toString();
	}
}
