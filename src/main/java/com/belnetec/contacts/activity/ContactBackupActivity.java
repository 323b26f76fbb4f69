/*
 * Main contact backup screen with buttons for backup, restore and version management. Backup first
 * checks the network through ContactApi and shows a toast when offline; otherwise it runs
 * CheckBackupVersionTask. Restore opens BackupVersionSelectActivity with request code 1, and a
 * RESULT_OK reply passes the returned CONTACT_VERSION string to RestoreContactsTask. The static
 * helpers take the activity as an explicit argument rather than using this.
 */
package com.belnetec.contacts.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.view.TitlePanel;
import cn.daltetix.ui.task.DialogTask;

import com.belnetec.contacts.restore.RestoreContactsTask;

import java.util.Date;
import java.util.UUID;

public class ContactBackupActivity extends MainBaseActivity
{
	RestoreContactsTask backupManager = new RestoreContactsTask(this);
	DialogTask checkVersionsTask = new CheckBackupVersionTask(this);
	DialogTask loadContactsTask = new LoadLocalContactsTask(this);
	DialogTask uploadTask = new UploadContactsTask(this);

	// file name: time_count_uuid.contactsbak
	static String buildBackupFileName(int count)
	{
		// The first two '_'-separated parts are epoch milliseconds and the count, which
		// BackupVersionAdapter splits and parses in this order; for example count 12 at 5000 ms
		// gives "5000_12_" followed by the UUID. The UUID uses hyphens, not underscores, so the
		// split is not disturbed.
		return new Date().getTime() + "_" + count + "_" + UUID.randomUUID().toString() + ".contactsbak";
	}

	static void startBackupIfOnline(ContactBackupActivity activity)
	{
		ContactApi.getInstance();
		if (!ContactApi.isNetworkAvailable()) {
			Toast.makeText(activity, "请打开网络连接", Toast.LENGTH_SHORT).show();
		}
		else {
			activity.checkVersionsTask.executeWithoutDialog();
		}
	}

	static void openRestoreSelection(ContactBackupActivity activity)
	{
		// Request code 1 is the one onActivityResult matches to start a restore.
		activity.startActivityForResult(new Intent(activity, BackupVersionSelectActivity.class), 1);
	}

	static void openVersionManager(ContactBackupActivity activity)
	{
		// Request code 2 has no branch in onActivityResult, so any result from the version manager
		// is only passed on to super.
		activity.startActivityForResult(new Intent(activity, BackupVersionManageActivity.class), 2);
	}

	static void showLicenseDialog(ContactBackupActivity activity)
	{
		WebView webView = new WebView(activity);
		webView.loadUrl("file:///android_asset/contact_backup_listense.html");
		// OK has no listener and just dismisses the dialog; cancelling it (back key or outside
		// tap) goes to FinishOnCancelListener instead.
		new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.contact_backup_license_title))
				.setView(webView).setPositiveButton(activity.getString(R.string.button_ok), null)
				.setOnCancelListener(new FinishOnCancelListener(activity)).show();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// The picker always sends its result Intent with RESULT_OK, and its version string
			// becomes the task's only argument.
			backupManager.executeWithoutDialog(new Object[]{data.getStringExtra("CONTACT_VERSION")});
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void onResume()
	{
		super.onResume();
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mn_activity_contact_backup);
		((TitlePanel)findViewById(R.id.title_panel)).setActivity(this);
		findViewById(R.id.contacts_backup).setOnClickListener(new StartBackupClickListener(this));
		findViewById(R.id.contacts_restore).setOnClickListener(new ShowBackupListClickListener(this));
		findViewById(R.id.backup_version).setOnClickListener(new ClearBackupClickListener(this));
		((TextView)findViewById(R.id.declaration)).setOnClickListener(new ShareBackupClickListener(this));
	}
}
