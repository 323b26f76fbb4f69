/*
 * A lazily created singleton that caches the account groups ContactDao loads. getFirstGroup
 * reloads the list on every call and returns its first AccountGroup, or null when the list is
 * empty.
 */
package cn.daltetix.groupContacts.account;

import cn.daltetix.groupContacts.data.ContactDao;

import java.util.List;

public final class AccountManager {
	List accounts;

	private AccountManager() {
	}

	private static AccountManager instance = null;

	public static AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
			instance.accounts = ContactDao.loadAccounts();
		}
		return instance;
	}

	public final AccountGroup getFirstGroup() {
		instance.accounts = ContactDao.loadAccounts();
		if (this.accounts.size() > 0)
			return ((AccountGroup) this.accounts.get(0));
		return null;
	}
}
