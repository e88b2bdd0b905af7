/*
 * Background task that writes an account list to a file in the private files directory of the
 * given Context, overwriting it. The list is stored as JSON passed through HexAesCipher with the
 * same fixed key. Errors are printed and dropped.
 */
package cn.draritro.sdk.util;

import android.content.Context;

import cn.draritro.sdk.entry.AccountList;

import java.io.File;
import java.io.FileWriter;

class UserInfoFileWriter implements Runnable {

	final AccountStore owner;
	final AccountList accounts;
	final Context context;

	UserInfoFileWriter(AccountStore accountStore, AccountList accounts, Context context) {
		owner = accountStore;
		this.accounts = accounts;
		this.context = context;
	}

	@Override
	public void run() {
		// The JSON is built when the task runs on the executor thread, so any change made to this
		// AccountList before then is included.
		String str = accounts.toJson();
		try {
			File file = new File(
					context.getFilesDir() + File.separator + "kkk_user_info.properties");

			File dir = file.getParentFile();
			if (!dir.exists() || !dir.isDirectory())
				dir.mkdirs();
			if (!file.exists() || !file.isFile())
				file.createNewFile();

			FileWriter fw = new FileWriter(file, false);
			str = new HexAesCipher().encrypt(str,
					"gzzjyd20130722!@");
			try {
				fw.write(str);
			} finally {
				fw.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
