/*
 * Stores the long-pressed SmsRecord in the activity's selectedSms, which the delete confirmation
 * reads, and opens the list's context menu. Returning true marks the long click as handled.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cmcc.groupcontacts.firewall.model.SmsRecord;

final class SmsItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final SmsListActivity activity;

	SmsItemLongClickListener(SmsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.selectedSms = (SmsRecord) parent
				.getItemAtPosition(position);
		activity.getListView().showContextMenu();
		return true;
	}
}
