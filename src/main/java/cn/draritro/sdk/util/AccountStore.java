/*
 * Keeps a short list of saved accounts in one file, as JSON text passed through HexAesCipher with
 * a fixed key on write and back on read. Each reader takes the class lock, reads and decrypts the
 * whole file, parses it with AccountListParser and uses the result. saveAccount puts the new
 * account first and rewrites the file. Both getFirst methods also queue a background copy of the
 * parsed list unless the default preference "first" is true.
 */
package cn.draritro.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.draritro.sdk.entry.Account;
import cn.draritro.sdk.entry.AccountList;
import cn.draritro.sdk.entry.UserInfo;
import cn.draritro.sdk.task.TaskExecutor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

public class AccountStore {
	private static AccountStore instance;
	/**
	 * This field is static, so building any instance points every holder of an older instance at
	 * the new path.
	 */
	private static String filePath = "";

	private AccountStore(String file_path) {
		filePath = file_path;
	}

	public static AccountStore getInstance(String file_path) {
		try {
			// A new instance is made only when the stored path does not end with the requested
			// one; a request that is a suffix of the current path keeps the old instance.
			if (instance == null || !filePath.endsWith(file_path)) {
				synchronized (AccountStore.class) {
					instance = new AccountStore(file_path);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}

	private String readData() {
		String str = "";
		try {
			File file = new File(filePath);
			if (file.exists() && file.isFile()) {
				BufferedReader br = new BufferedReader(new FileReader(file));
				try {
					String lineStr;
					// Lines are joined without separators, so the stored text is read back as one
					// line.
					while ((lineStr = br.readLine()) != null)
						str += lineStr;
				} finally {
					br.close();
				}

				str = new HexAesCipher().decrypt(str, "gzzjyd20130722!@");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	private void migrateToPublicDb(final AccountList accounts,
			Context _context) {
		SharedPreferences shpre = PreferenceManager
				.getDefaultSharedPreferences(_context);
		// The copy is queued whenever the flag is missing or false, and it runs on the
		// TaskExecutor thread outside the class lock.
		if (!shpre.getBoolean("first", false)) {
			DebugLog.debug("用户迁移中 公共数据库..");
			TaskExecutor.getInstance().execute(
					new LegacyUserFileWriter(this, accounts));
		}
	}

	private void writeData(String str) {
		try {
			File file = new File(filePath);
			// The parent folder is the text up to and including the last "/". The file is then
			// overwritten, not appended.
			File dir = new File(filePath.substring(0,
					filePath.lastIndexOf("/") + 1));
			if (!dir.exists() || !dir.isDirectory())
				dir.mkdirs();
			if (!file.exists() || !file.isFile())
				file.createNewFile();

			FileWriter fw = new FileWriter(file, false);
			str = new HexAesCipher().encrypt(str, "gzzjyd20130722!@");

			try {
				fw.write(str);
			} finally {
				fw.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Account getFirstAccount(Context context) {
		Account account = null;
		try {
			synchronized (AccountStore.class) {
				String accountsStr = readData();
				AccountList accounts = AccountListParser
						.parseAccountList(accountsStr);
				if (accounts != null) {

					migrateToPublicDb(accounts, context);
					// The migration is queued before this read; if no entries are stored, get(0)
					// throws and the catch returns null.
					account = accounts.getAccounts().get(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return account;
	}

	public ArrayList<Account> getAccounts() {
		ArrayList<Account> accounts = null;
		try {
			synchronized (AccountStore.class) {
				String accountsStr = readData();
				AccountList accountList = AccountListParser
						.parseAccountList(accountsStr);
				if (accountList != null) {
					accounts = accountList.getAccounts();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return accounts;
	}

	public synchronized void saveAccount(Account account, Context context) {
		try {

			UserInfo userInfo = new UserInfo();
			// The name and password are copied into the UserInfo before the null check below, so a
			// null account fails here and nothing is written.
			userInfo.setName(account
					.getUserName());
			userInfo.setAvatar(account
					.getUserPassword());

			UserInfoStore
					.saveUserInfo(context, userInfo);

			synchronized (AccountStore.class) {

				if (account != null) {
					AccountList accountList = AccountListParser
							.parseAccountList(readData());
					AccountList newAccountList;
					ArrayList<Account> newAccounts = new ArrayList<Account>();
					newAccounts.add(account);

					if (accountList != null && accountList.getAccounts().size() != 0) {
						// 新账号放在最前，其后保留最多3个其他已存账号（同名记录不计入）
						int maxLimit = 3;
						for (int i = 0; i < accountList.getAccounts().size(); i++) {
							// Example: with A, B, C, D, E stored, saving B gives B, A, C, D. The
							// skipped match raises the limit to 4, and the loop stops at index 4.
							if (i >= maxLimit)
								break;
							if (!account.getUserName().equals(
									accountList.getAccounts().get(i)
											.getUserName())) {
								newAccounts.add(accountList.getAccounts().get(
										i));
							} else {
								maxLimit++;
							}
						}
						// The parsed list object is reused; only its accounts are replaced.
						newAccountList = accountList;
					} else {
						newAccountList = new AccountList();
					}
					newAccountList.setAccounts(newAccounts);
					writeData(newAccountList.toJson());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void migrateToStandalone(final AccountList accounts, Context _context) {

		SharedPreferences shpre = PreferenceManager
				.getDefaultSharedPreferences(_context);
		if (!shpre.getBoolean("first", false)) {
		
			DebugLog.debug("用户迁移中到独立系统..");
			TaskExecutor.getInstance().execute(
					new UserInfoFileWriter(this, accounts, _context));
		}
	}

	public Account getFirstAccountAfterMigration(Context context) {
		Account account = null;
		try {
			synchronized (AccountStore.class) {
				String accountsStr = readData();
				AccountList accounts = AccountListParser
						.parseAccountList(accountsStr);
				if (accounts != null) {

					migrateToStandalone(accounts, context);
					account = accounts.getAccounts().get(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return account;
	}

}
