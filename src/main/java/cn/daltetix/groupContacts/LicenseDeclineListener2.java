/*
 * Finishes the activity on a dialog button click, whichever dialog and button sent it, and stores
 * nothing.
 */
package cn.daltetix.groupContacts;

import android.content.DialogInterface;

final class LicenseDeclineListener2 implements
		DialogInterface.OnClickListener {
	final NavigateActivity activity;

	LicenseDeclineListener2(NavigateActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		this.activity.finish();
	}
}
