/*
 * Shows the stored accounts in a list and lets the user open an account's details or start
 * registering a new one. onCreate wires the views, loads accounts through ContactDao and registers
 * ResponseReceiver for the register-response broadcast. That receiver posts to RefreshHandler,
 * which reloads the list on the main thread. The accounts list is the same object the adapter
 * holds, so every reload refills it in place. onDestroy nulls the handler before unregistering,
 * and the receiver checks for null before posting.
 */
package cn.daltetix.groupContacts.activity.more.account;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.adapter.AccountAdapter;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.view.TitlePanel;

import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * 帐号管理
 * <p>
 * {@link Activity}
 */
public class AccountActivity extends MainBaseActivity {

	TitlePanel titlePanel;

	ListView listView;

	Button addButton;

	AccountAdapter adapter;

	/**
	 * Shared with AccountAdapter and read by position in AccountItemClickListener; it must be
	 * changed in place and never reassigned, or the adapter keeps showing the old list.
	 */
	List accounts = new LinkedList();

	/** 注册结果响应广播接收器 */
	BroadcastReceiver responseReceiver = new ResponseReceiver(this);

	/** 更新列表界面的Handler */
	Handler handler = new RefreshHandler(this);

	/**
	 * 加载帐号数据
	 */
	final void reloadAccounts() {
		// Clearing and refilling the same list keeps the adapter's reference valid. The notify
		// call must follow, or the ListView keeps the old rows. The adapter must already exist, so
		// this cannot run before onCreate builds it.
		List loadedAccounts = ContactDao.loadAccounts();
		accounts.clear();
		accounts.addAll(loadedAccounts);
		adapter.notifyDataSetChanged();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// 加载帐号数据
		reloadAccounts();
		// This only hides the button. With zero accounts the button keeps the visibility it
		// already had.
		if (accounts.size() > 0) {
			addButton.setVisibility(View.GONE);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_account);
		titlePanel = (TitlePanel) findViewById(R.id.title_panel);
		titlePanel.setActivity(this);
		// 初始化帐号列表
		adapter = new AccountAdapter(this, accounts);
		listView = (ListView) findViewById(R.id.account_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AccountItemClickListener(this));
		// 添加按钮
		addButton = (Button) findViewById(R.id.account_button_add);
		addButton.setOnClickListener(new AddAccountClickListener(this));
		// 加载帐号数据
		reloadAccounts();
		// 注册广播为了在收到注册结果后刷新帐号列表
		IntentFilter intentFilter = new IntentFilter("cn.daltetix.groupContacts.REGISTER.RESPONSE");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(responseReceiver, intentFilter);
		if (accounts.size() > 0) {
			addButton.setVisibility(View.GONE);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Once this is null, ResponseReceiver stops posting refreshes to a destroyed activity.
		handler = null;
		// 取消广播
		unregisterReceiver(responseReceiver);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume shows changes made on other pages, e.g. an account deleted
		// from the details page.
		reloadAccounts();
	}
}
