/*
 * Stores the long-pressed call record in the activity's selectedRecord, which the delete
 * confirmation reads, and opens the list's context menu. Returning true consumes the long click.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cmcc.groupcontacts.firewall.model.CallListRecord;

final class CallItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final CallListActivity activity;
	
	CallItemLongClickListener(CallListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.selectedRecord = (CallListRecord) parent
				.getItemAtPosition(position);
		activity.getListView().showContextMenu();
		return true;
	}
}
