package cn.daltetix.groupContacts.mms.activity;

import android.content.DialogInterface;

/**
 * Closes the call-records dialog when it is cancelled.
 */
final class CallLogCancelListener implements DialogInterface.OnCancelListener {

	final MmsSmsListActivity activity;

	CallLogCancelListener(MmsSmsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
