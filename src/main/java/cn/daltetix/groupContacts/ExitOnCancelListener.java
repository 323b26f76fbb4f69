/*
 * Finishes the activity when the dialog it is attached to is cancelled, rather than closed through
 * one of its buttons.
 */
package cn.daltetix.groupContacts;

import android.content.DialogInterface;

final class ExitOnCancelListener implements DialogInterface.OnCancelListener {
	final NavigateActivity activity;

	ExitOnCancelListener(NavigateActivity activity) {
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
