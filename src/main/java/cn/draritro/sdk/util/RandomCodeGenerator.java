/*
 * Builds a 10-character code by picking characters at random from a fixed 36-entry table, one
 * character per loop pass.
 */
package cn.draritro.sdk.util;

import java.util.Random;

/**
 * 生成随机字符串
 */
public class RandomCodeGenerator {
	
	/**
	 * 生成10位由数字和小写字母组成的随机字符串
	 * @return
	 */
	public static String generateRandomString(){
		try {
			String result = "";
			// The order of the table does not change the odds, because every index is picked with
			// equal chance.
			char[] numberChars = new char[36];
			numberChars[0] = 48;//zero
			// 0~9 与 a~z
			numberChars[1] = 97;
			numberChars[2] = 113;
			numberChars[3] = 49;
			numberChars[4] = 98;
			numberChars[5] = 115;
			numberChars[6] = 50;
			numberChars[7] = 114;
			numberChars[8] = 99;
			numberChars[9] = 51;
			numberChars[10] = 116;
			numberChars[11] = 100;
			numberChars[12] = 52;
			numberChars[13] = 117;
			numberChars[14] = 101;
			numberChars[15] = 53;
			numberChars[16] = 103;
			numberChars[17] = 118;
			numberChars[18] = 54;
			numberChars[19] = 102;
			numberChars[20] = 112;
			numberChars[21] = 55;
			numberChars[22] = 104;
			numberChars[23] = 119;
			numberChars[24] = 56;
			numberChars[25] = 111;
			numberChars[26] = 120;
			numberChars[27] = 57;
			numberChars[28] = 105;
			numberChars[29] = 106;
			numberChars[30] = 107;
			numberChars[31] = 108;
			numberChars[32] = 109;
			numberChars[33] = 110;
			numberChars[34] = 121;
			numberChars[35] = 122;
			System.out.println("数字长度:"+ numberChars.length);
			Random rand = new Random();
			// Each pass appends exactly one char, so the loop runs ten times and the result is
			// always ten characters long.
			while (result.length() < 10) {
				//取36以下的随机数，不包括36
				int ran = rand.nextInt(36);
				// nextInt(36) yields 0 to 35, which is exactly the range of valid indexes into the
				// 36-entry table.
				result += numberChars[ran];
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			// On any exception, callers get null instead of a code.
			return null;
		}

	}

}
