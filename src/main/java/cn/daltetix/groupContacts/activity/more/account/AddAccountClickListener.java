/*
 * Sends AccountActivity on to AccountRegisterActivity, passing on any forwardIntent from
 * AccountActivity's own start intent. It then finishes AccountActivity, removing it from the back
 * stack.
 */
package cn.daltetix.groupContacts.activity.more.account;

import android.content.Intent;
import android.view.View;

/**
 * <p>
 * 添加帐号按钮监听器
 */
final class AddAccountClickListener implements View.OnClickListener {

	final AccountActivity activity;

	/**
	 * 构造器
	 */
	AddAccountClickListener(AccountActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onClick(View v) {
		// 继续传递Intent
		Intent forward = activity.getIntent().getParcelableExtra(
				"forwardIntent");
		Intent intent = new Intent(activity, AccountRegisterActivity.class);
		intent.putExtra("forwardIntent", forward);
		activity.startActivity(intent);
		activity.finish();
	}
}
