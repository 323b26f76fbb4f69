/*
 * Opens AccountDetailsActivity for the tapped row of AccountActivity's list and passes the
 * AccountGroup as a serializable extra.
 */
package cn.daltetix.groupContacts.activity.more.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.daltetix.groupContacts.account.AccountGroup;

final class AccountItemClickListener implements AdapterView.OnItemClickListener {

	final AccountActivity activity;

	/**
	 * 构造器
	 */
	AccountItemClickListener(AccountActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 启动帐号详情页面
		AccountGroup account = (AccountGroup) activity.accounts.get(position);
		// The position indexes activity.accounts directly, which matches the rows because the
		// adapter holds that same list. The cast above requires every loaded element to be an
		// AccountGroup.
		Intent intent = new Intent(activity, AccountDetailsActivity.class);
		intent.putExtra("ACCOUNT", account);
		activity.startActivity(intent);
	}
}
