/*
 * Stores a license-accepted flag in a private preferences file, then opens the main screen.
 */
package cn.daltetix.groupContacts;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class LicenseAcceptListener implements
		DialogInterface.OnClickListener {
	final NavigateActivity activity;

	LicenseAcceptListener(NavigateActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// Mode 0 is MODE_PRIVATE, and commit writes synchronously, so the flag is already saved
		// when startMainActivity runs.
		SharedPreferences.Editor localEditor = activity
				.getSharedPreferences("systemConfig.ini", 0)
				.edit();
		localEditor.putBoolean("cn.daltetix.system.config.license", true);
		localEditor.commit();
		this.activity.startMainActivity();
	}
}
