package cn.draritro.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 与字符串相关的工具类
 * 
 */
public class StringUtils {

	/**
	 * 判断是否为空字符串
	 * 
	 * @param str
	 *            代表要判断的字符串
	 * @return 是否为空字符串
	 */
	public static boolean isBlank(String str) {
		// trim() strips every char up to ' ', so "\f " counts as blank here. Any string reaching
		// the loop has a non-whitespace char and returns false.
		if (str == null || "".equals(str.trim()))
			return true;
		else {
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				if (c != ' ' && c != '\t' && c != '\r' && c != '\n')
					return false;
			}
			return true;
		}
	}

	/**
	 * 是否符合移动电话号码格式
	 * 
	 * @param phone
	 *            要验证的手机号
	 * @param context
	 * @return
	 */
	public static boolean isValidPhone(String phone, Context context) {
		boolean isValidPhone = false;
		if (TextUtils.isEmpty(phone)) {
			SdkUtils.showToast(context, "请输入手机号");
		}

		else {
			// matches() needs the whole string: "1" then exactly ten digits, 11 in total; e.g.
			// "12345678901" passes, "1234567890" fails.
			Pattern pattern = Pattern.compile("^1\\d{10}");
			Matcher matcher = pattern.matcher(phone);
			if (matcher.matches()) {
				isValidPhone = true;
			} else {
				SdkUtils.showToast(context, "手机号码格式不正确");
			}
		}
		return isValidPhone;
	}

	/**
	 * 获取字符串中所有奇数下标的字符
	 * 
	 * @param str
	 * @return
	 */
	public static String getOddChars(String str) {
		// Returns chars at indices 1, 3, 5…; e.g. "abcdef" gives "bdf", "abcde" gives "bd". Null
		// input gives null.
		String result = null;
		try {
			result = new String();
			int i = 1;
			int len = str.length();
			int flag = len % 2;

			if (flag == 0) { // 偶数
				while (i <= len - 1) {
					char c = str.charAt(i);
					result += c;
					i += 2;
				}
			} else {
				while (i <= len - 2) {
					char c = str.charAt(i);
					result += c;
					i += 2;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * 验证码是否合法
	 * @param code 验证码
	 * @return
	 */
	public static boolean isValidCode(String code,Context context) {
		// Null input fails isNumeric first, so length() is never reached. Only six plain digits
		// pass: a sign that Integer.parseInt accepts fails the digit match.
		boolean flag= isNumeric(code) && code.matches("[0-9]*");
		if (!flag||code.length() != 6) {
			ToastUtil.showToast(context, "验证码必须是6位纯数字");
			return false;
		}else{
		return true;	
		}
	}
	
	/**
	 * 倒序
	 * @param str 待处理字符串
	 * @return
	 */
	public static String reverse(String str) {
		// e.g. "abc" gives "cba"; null input gives null.
		String result=null;
		try {
			
			result = new String();
			int len = str.length();
			int i = 0;
			while (i<len) {
				char c = str.charAt(len-1-i);
				result += c;
				i ++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * 判断一个字符串是否为整数
	 */
	private static boolean isNumeric(String str) {
		// Values outside the int range also fail parsing.
		boolean flag = false;
		// 首选进行空字符串判断
		if (!isBlank(str)) {
			try {
				// 对字符串进行数字转化
				Integer.parseInt(str);
				flag = true;
			} catch (Exception ex) {
				// 此时说明该字符串转化数字的过程之中出现了错误
				// 包含有了字母数据
			}
		}
		return flag;
	}
	

}
