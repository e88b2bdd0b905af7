/*
 * Turns account JSON into an AccountList. The text must be an object whose "list" array holds
 * objects with "userName" and "userPassword", and each one becomes an Account in array order.
 * Failures are printed and never thrown.
 */
package cn.draritro.sdk.util;

import cn.draritro.sdk.entry.Account;
import cn.draritro.sdk.entry.AccountList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountListParser {
	public static AccountList parseAccountList(String accountsStr) {
		AccountList accounts = null;
		try {
			// A null input throws here and reaches the catch, so null text, empty text and a
			// missing "list" key all give null.
			if (accountsStr.length() <= 0) {
				return null;
			}
			final JSONObject object = new JSONObject(accountsStr);
			JSONArray arr = object.getJSONArray("list");
			accounts = new AccountList();

			ArrayList<Account> accountArr = new ArrayList<Account>();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject tempObj = arr.getJSONObject(i);
				String username = tempObj.getString("userName");
				String password = tempObj.getString("userPassword");
				Account account = new Account(username, password);
				accountArr.add(account);
			}
			accounts.setAccounts(accountArr);

			return accounts;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 解析列表项失败时返回已创建但未填充的列表
		return accounts;
	}
}
