/*
 * On confirmation, deletes the shown account group through ContactDao, clears all stored contacts,
 * returns RESULT_OK and closes the details page. AccountActivity reloads its list in onResume when
 * shown again.
 */
package cn.daltetix.groupContacts.activity.more.account;

import android.app.Activity;
import android.content.DialogInterface;

import cn.daltetix.groupContacts.data.ContactDao;

/**
 * <p>
 * 确定删除按钮事件
 */
final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final AccountDetailsActivity activity;

	/**
	 * 构造器
	 */
	ConfirmDeleteListener(AccountDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 确定删除
		ContactDao.deleteAccount(activity.account);
		// clearContacts takes no argument, so it does not depend on which account was deleted.
		ContactDao.clearContacts();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
