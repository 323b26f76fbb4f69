/*
 * Forwards item clicks to the activity's onListItemClick, casting the parent to ListView and
 * dropping the row id. The cast requires the listener to be attached to a ListView.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final BaseListActivity activity;
	
	ListItemClickListener(BaseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.onListItemClick((ListView) parent, view, position);
	}

}
