/*
 * Reacts to a tap on a grid cell by passing the value of the CallItem at that position to
 * NumberSearchActivity.handleSelection.
 */
package com.cmcc.groupcontacts.numbersearch.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.daltetix.groupContacts.model.CallItem;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final NumberSearchActivity activity;

	CategoryItemClickListener(final NumberSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		// position indexes activity.items, the same list handed to the grid adapter, so cell and
		// item stay in step.
		CallItem callItem = (CallItem) activity.items.get(position);
		this.activity.handleSelection(callItem.getValue());
	}
}
