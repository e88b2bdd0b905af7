/*
 * Keeps the locally stored account history as a list of Account entries and joins their JSON forms
 * into one {list:[...]} string.
 */
package cn.draritro.sdk.entry;

import java.util.ArrayList;

/**
 * 本地历史账号列表
 */
public class AccountList {

    private ArrayList<Account> accounts;

    public AccountList() {
        super();
        this.accounts = new ArrayList<Account>();
    }

    public ArrayList<Account> getAccounts() {
        return accounts;
    }

    /**
     * The list must not be null, because toJson calls size on it.
     */
    public void setAccounts(ArrayList<Account> accounts) {
        this.accounts = accounts;
    }

    public String toJson() {
        StringBuffer sb = new StringBuffer();
        // An empty list yields null rather than {list:[]}, so callers must handle a null result.
        if (accounts.size() > 0) {
            sb.append("{list:[");
            for (int i = 0; i < accounts.size(); i++) {
                // A comma follows every entry but the last, so two accounts A and B give
                // {list:[A,B]}.
                if (i != accounts.size() - 1) {
                    sb.append(accounts.get(i).toJson()).append(",");
                } else {
                    sb.append(accounts.get(i).toJson());
                }
            }
            sb.append("]}");
            return sb.toString();
        }
        return null;
    }
}
