/*
 * Shows the same confirmation dialog as DeleteButtonListener, wired to the title panel's right
 * button. OK runs ConfirmDeleteListener, which deletes the account and closes the page; cancel
 * just closes the dialog.
 */
package cn.daltetix.groupContacts.activity.more.account;

import android.app.AlertDialog;
import android.view.View;

import cn.daltetix.groupContacts.R;

/**
 * <p>
 * 删除帐号事件监听器
 */
final class ShowDeleteDialogListener implements View.OnClickListener {

	final AccountDetailsActivity activity;

	/**
	 * 构造器
	 */
	ShowDeleteDialogListener(AccountDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onClick(View v) {
		// The details activity is the dialog's context, and ConfirmDeleteListener reads that
		// activity's account field.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// 弹出一个提示框
		builder
				.setTitle("警告")
				.setMessage("确定要删除该账号吗!")
				.setPositiveButton(activity.getString(R.string.button_ok),
						new ConfirmDeleteListener(activity))
				.setNegativeButton(activity.getString(R.string.button_cancel),
						null).show();
	}
}
