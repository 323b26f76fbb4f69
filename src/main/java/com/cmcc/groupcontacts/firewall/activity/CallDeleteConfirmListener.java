/*
 * Runs when a delete on the call list is confirmed. The dialog is closed first. A positive result
 * from callRecordDao.findById for the selected record's id counts as success, and the record is
 * then dropped from the adapter's items.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.util.ContactUtils;

final class CallDeleteConfirmListener implements DialogInterface.OnClickListener {
	final CallListActivity activity;

	CallDeleteConfirmListener(CallListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		boolean isDelSuccess = false;
		// Any exception from the DAO is logged and leaves isDelSuccess false, so the failure toast
		// is shown.
		try {
			if (activity.callRecordDao.findById(activity.selectedRecord.getId()) > 0) {
				isDelSuccess = true;
			}
		} catch (Exception e) {
			ContactUtils.logException("调试状态", e);
		}

		if (isDelSuccess) {
			activity.getFilterAdapter().getItems().remove(activity.selectedRecord);
			// When the last item is removed, the adapter is set to null instead of being
			// refreshed.
			if(!activity.getFilterAdapter().getItems().isEmpty()) {
				activity.getFilterAdapter().notifyDataSetChanged();
			} else {
				activity.setAdapter(null);
			}
			Toast.makeText(activity, R.string.delete_ok,
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, R.string.delete_fail,
					Toast.LENGTH_SHORT).show();
		}
	}
}
