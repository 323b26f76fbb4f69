/*
 * Shows the saved backup versions so the user can delete them. onCreate starts the adapter with no
 * rows, then runs the loading task with its dialog. It registers a BackupVersionListener so delete
 * taps from the adapter come back to this screen. confirmDeleteVersion turns a version string into
 * a readable time and id for the confirmation text.
 */
package com.belnetec.contacts.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ListView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.view.TitlePanel;
import cn.daltetix.ui.task.DialogTask;

import com.belnetec.contacts.adapter.BackupVersionAdapter;
import com.belnetec.contacts.label.model.StampedId;

/**
 * Lists backup versions with delete buttons. A delete tap opens a confirmation whose OK button
 * goes to BackupDeleteClickListener.
 */
public class BackupVersionManageActivity extends MainBaseActivity
{
	BackupVersionAdapter adapter;
	/**
	 * Created together with the activity; onCreate sets its title and message before executing it.
	 */
	DialogTask loadingDialog = new BackupListTask(this);
	DialogTask deleteDialog = new DeleteBackupTask(this);
	private ListView versionList;

	// asks the user to confirm deleting the given backup version
	static void confirmDeleteVersion(BackupVersionManageActivity activity, String version)
	{
		// Parsing is only for the message text; the OK listener receives the original version
		// string, not the parsed StampedId.
		StampedId info = StampedId.parse(version);
		new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.contact_backup_delete_version_title))
				.setMessage(String.format(activity.getString(R.string.contact_backup_delete_verdion_content),
						info.format3("yyyy-MM-dd HH:mm"), Integer.valueOf(info.getId())))
				.setPositiveButton(activity.getString(R.string.button_ok), new BackupDeleteClickListener(activity, version))
				.setNegativeButton(activity.getString(R.string.button_cancel), null).show();
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_backup_version_manage);
		((TitlePanel)findViewById(R.id.title_panel)).setActivity(this);
		versionList = (ListView)findViewById(R.id.version_list);
		// The list starts as null, which getCount reports as zero rows, so the screen is empty
		// until the adapter is given items.
		adapter = new BackupVersionAdapter(this, null);
		versionList.setAdapter(adapter);
		// Title and message are assigned before execute so the dialog shown during loading carries
		// them.
		loadingDialog.title = "版本管理";
		loadingDialog.message = "数据下载中...";
		loadingDialog.execute(this);
		// DeleteClickListener skips the call while the adapter has no listener, so a tap before
		// this line does nothing.
		adapter.setListener(new BackupVersionListener(this));
	}
}
