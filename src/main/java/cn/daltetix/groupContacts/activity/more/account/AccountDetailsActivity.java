/*
 * Shows one account group passed in the "ACCOUNT" extra and lists its accounts. Deletion is
 * offered from both the title panel's right button and the delete button, and both open the same
 * confirmation dialog. Without the extra, only the title panel is set up and the list stays empty.
 */
package cn.daltetix.groupContacts.activity.more.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.account.Account;
import cn.daltetix.groupContacts.account.AccountGroup;
import cn.daltetix.groupContacts.adapter.ContactDetailAdapter;
import cn.daltetix.groupContacts.view.TitlePanel;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 帐号详情
 * <p>
 * {@link Activity}
 */
public class AccountDetailsActivity extends Activity {

	/**
	 * Set only when the extra is present; ConfirmDeleteListener reads it to know which group to
	 * delete.
	 */
	AccountGroup account;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_details_view);
		TitlePanel panel = (TitlePanel) findViewById(R.id.title_panel);
		panel.setActivity(this);
		panel.getRightButtonLayout().setOnClickListener(
				new ShowDeleteDialogListener(this));
		Intent intent = getIntent();
		Serializable data = intent.getSerializableExtra("ACCOUNT");
		if (data != null) {
			account = (AccountGroup) data;
			ListView view = (ListView) findViewById(R.id.account_listview);
			Button deleteBt = (Button) findViewById(R.id.delete_account);
			// 初始化删除按钮事件监听
			deleteBt.setOnClickListener(new DeleteButtonListener(this));
			List<Account> accounts = account.getAccounts();
			// Each account's phone is overwritten in memory with the group name before display, so
			// ContactDetailAdapter shows the group name in the phone field.
			for (Account item : accounts) {
				item.setPhone(account.getGroupName());
			}
			view.setAdapter(new ContactDetailAdapter(this, account
					.getAccounts()));
		}
	}
}
