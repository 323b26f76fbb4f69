/*
 * Collects the call-log rows whose checked state is true and hands them to an AddEntriesTask. The
 * loading task's activity serves as both the target and the context.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.view.View;

import com.cmcc.groupcontacts.firewall.adapter.CallLogSelectAdapter;

import java.util.ArrayList;

final class AddSelectedClickListener implements View.OnClickListener {
	final CallLogLoadTask task;

	AddSelectedClickListener(CallLogLoadTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(View v) {
		CallLogSelectAdapter adapter = (CallLogSelectAdapter) task.activity
				.getAdapter();
		int size = adapter.getCheckedStates().size();
		ArrayList<Object> records = new ArrayList<Object>();
		// Indexes walk the sparse checked-state map, and keyAt gives the adapter position. Entries
		// stored as false are skipped.
		for (int i = 0; i < size; ++i) {
			if (adapter.getCheckedStates().valueAt(i)) {
				Object record = adapter.getItem(adapter
						.getCheckedStates().keyAt(i));
				records.add(record);
			}
		}
		new AddEntriesTask(task.activity, task.activity).execute(records
				.toArray());
	}
}
