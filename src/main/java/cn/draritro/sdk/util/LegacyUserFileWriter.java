/*
 * Background task that writes an account list to USER.DAT in a folder on external storage,
 * replacing any earlier content. The list is stored as JSON passed through HexAesCipher with the
 * fixed key AccountStore uses. Errors are printed and dropped.
 */
package cn.draritro.sdk.util;

import android.os.Environment;

import cn.draritro.sdk.entry.AccountList;

import java.io.File;
import java.io.FileWriter;

class LegacyUserFileWriter implements Runnable{

	final AccountStore owner;
	final AccountList accounts;

	LegacyUserFileWriter(AccountStore accountStore, AccountList accounts) {
		owner = accountStore;
		this.accounts = accounts;
	}

	@Override
	public void run() {
		String str = accounts.toJson();
		try {
			File file = new File(
					Environment.getExternalStorageDirectory() + "/Android/data/3kwan/" + "USER.DAT");

			File dir = file.getParentFile();
			if (!dir.exists() || !dir.isDirectory())
				dir.mkdirs();
			if (!file.exists() || !file.isFile())
				file.createNewFile();

			// The FileWriter opens without append, so the old content is cleared before the
			// encrypted text is written.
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
