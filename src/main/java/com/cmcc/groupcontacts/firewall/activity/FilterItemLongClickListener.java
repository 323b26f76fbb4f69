/*
 * Records both the long-pressed row view and its FilterListRecord on the activity, then opens the
 * list's context menu. The input listeners' edit mode changes that selectedRule. Returning true
 * consumes the event.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cmcc.groupcontacts.firewall.model.FilterListRecord;

final class FilterItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final FilterListActivity activity;
	
	FilterItemLongClickListener(FilterListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.selectedView = view;
		activity.selectedRule = (FilterListRecord) parent
				.getItemAtPosition(position);
		activity.getListView().showContextMenu();
		return true;
	}
}
