/*
 * Shows groups of duplicate contacts passed in the "DATA" extra and lets the user open one group
 * in ContactEditActivity as a merge. Whenever that editor returns, a loading task reloads the data
 * behind a progress dialog.
 */
package com.belnetec.contacts.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.util.ContactGroup;
import cn.daltetix.groupContacts.view.TitlePanel;
import cn.daltetix.ui.task.DialogTask;

import com.belnetec.contacts.adapter.DuplicateContactAdapter;

import java.util.List;

/**
 * 联系人去重页面
 */
public class ContactMergeActivity extends MainBaseActivity {
	DuplicateContactAdapter duplicateAdapter;
	DialogTask loadingDialog = new ContactMergeLoadTask(this);

	/**
	 * Shows a bundled HTML asset in a WebView inside an OK dialog.
	 */
	final void showLicense() {
		WebView view = new WebView(this);
		view.loadUrl("file:///android_asset/contact_merge_listense.html");
		new AlertDialog.Builder(this).setTitle(getString(R.string.contact_backup_license_title))
				.setView(view).setPositiveButton(getString(R.string.button_ok), null)
				.setOnCancelListener(new ContactMergeCancelListener(this)).show();
	}

	/**
	 * Copies the group's ids into an int array in the collection's iteration order. The first id
	 * becomes the contact that is kept and the rest are merged into it.
	 */
	final void editMergedContacts(ContactGroup contacts) {
		Intent intent = new Intent(this, ContactEditActivity.class);
		int[] ids = new int[contacts.contactIds.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = (Integer) contacts.contactIds.toArray()[i];
		}
		intent.putExtra("MERGE_CONTACT_ID", ids);
		startActivityForResult(intent, 0);
	}

	/**
	 * Runs the reload task for every returning result, whether the edit was saved or cancelled.
	 */
	protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
		loadingDialog.title = "联系人去重";
		loadingDialog.message = "数据加载中...";
		loadingDialog.execute(this);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		List data = (List) getIntent().getSerializableExtra("DATA");

		setContentView(R.layout.mn_activity_contact_merge);

		TitlePanel titlePanel = (TitlePanel) findViewById(R.id.title_panel);
		titlePanel.setActivity(this);

		ListView list = (ListView) findViewById(R.id.list_view);

		if (data.size() <= 0) {
			Toast.makeText(this, "无重复联系人！", 0).show();
			this.onBackPressed();
		}
		duplicateAdapter = new DuplicateContactAdapter(this, data);
		duplicateAdapter.setCallback(new ContactMergeItemListener(this));
		list.setAdapter(duplicateAdapter);

		TextView decTextView = (TextView) findViewById(R.id.declaration);
		decTextView.setOnClickListener(new ContactMergeAutoClickListener(this));
	}
}
