/*
 * Lets the user pick a backup version to restore and hands it back to the activity that started
 * this one. onCreate reuses the version-manage layout with the delete buttons hidden, wires row
 * taps to VersionItemClickListener and runs LoadBackupListTask without a dialog.
 * confirmRestoreVersion shows the version's time and id and gives the version to
 * RestoreConfirmClickListener on OK. returnSelectedVersion stores the version under
 * "CONTACT_VERSION", sets the result and finishes.
 */
package com.belnetec.contacts.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.view.TitlePanel;
import cn.daltetix.ui.task.DialogTask;

import com.belnetec.contacts.adapter.BackupVersionAdapter;
import com.belnetec.contacts.label.model.StampedId;

import java.util.List;

public class BackupVersionSelectActivity extends MainBaseActivity
{
	DialogTask loadingDialog = new LoadBackupListTask(this);
	private ListView versionList;
	BackupVersionAdapter adapter;
	private List backupList;

	// asks the user to confirm restoring the given backup version
	static void confirmRestoreVersion(BackupVersionSelectActivity activity, String version)
	{
		StampedId info = StampedId.parse(version);
		new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.contact_restore_select_title))
				.setMessage(String.format(activity.getString(R.string.contact_restore_select_content),
						info.format3("yyyy-MM-dd HH:mm"), Integer.valueOf(info.getId())))
				.setPositiveButton(activity.getString(R.string.button_ok), new RestoreConfirmClickListener(activity, version))
				.setNegativeButton(activity.getString(R.string.button_cancel), null).show();
	}

	// hands the chosen version back to the calling activity
	static void returnSelectedVersion(BackupVersionSelectActivity activity, String version)
	{
		Intent intent = new Intent();
		intent.putExtra("CONTACT_VERSION", version);
		// -1 is Activity.RESULT_OK, the value ContactBackupActivity.onActivityResult requires
		// before it reads the CONTACT_VERSION extra.
		activity.setResult(-1, intent);
		activity.finish();
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_backup_version_manage);
		TitlePanel panel = (TitlePanel)findViewById(R.id.title_panel);
		panel.setActivity(this);
		panel.setTitle2("选择要恢复的备份");

		versionList = (ListView)findViewById(R.id.version_list);
		// backupList has not been assigned at this point, so the adapter starts with zero rows.
		adapter = new BackupVersionAdapter(this, backupList);
		// Must come before any row is inflated: getView applies the hidden state only when it
		// creates a new row view.
		adapter.hideDelete();
		versionList.setAdapter(adapter);
		versionList.setOnItemClickListener(new VersionItemClickListener(this));
		loadingDialog.title = "备份数据选择";
		loadingDialog.title = "数据下载中...";
		loadingDialog.executeWithoutDialog();
	}
}
