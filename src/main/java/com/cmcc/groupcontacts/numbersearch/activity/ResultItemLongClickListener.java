/*
 * Remembers the long-pressed entry in selectedItem; returning false lets the list go on to show
 * the context menu, which reads that field.
 */
package com.cmcc.groupcontacts.numbersearch.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cmcc.groupcontacts.numbersearch.model.SearchNumber;

final class ResultItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final NumberSearchResultActivity activity;

	ResultItemLongClickListener(NumberSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
		activity.selectedItem = (SearchNumber) activity.listView.getItemAtPosition(position);
		return false;
	}
}
