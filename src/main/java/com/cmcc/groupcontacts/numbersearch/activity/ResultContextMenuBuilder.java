/*
 * Builds the long-press menu for the entry stored in activity.selectedItem, using the item ids 0
 * to 3 that onContextItemSelected switches on.
 */
package com.cmcc.groupcontacts.numbersearch.activity;

import android.view.ContextMenu;
import android.view.View;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.numbersearch.model.SearchNumber;
import com.cmcc.groupcontacts.util.StringUtils;

final class ResultContextMenuBuilder implements View.OnCreateContextMenuListener {
	final NumberSearchResultActivity activity;

	ResultContextMenuBuilder(final NumberSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, android.view.ContextMenu.ContextMenuInfo menuInfo) {
		SearchNumber selected = activity.selectedItem;
		menu.setHeaderTitle(selected.name);
		// Without a number, only the save-contact and send-card items are offered.
		if (!StringUtils.isEmptyString(selected.number)) {
			String num = selected.number.replace(" ", "");
			// Each comma-separated number gets its own call item, all with id 0;
			// onContextItemSelected tells them apart by the number at the end of the title.
			if (num.indexOf(",") > 0) {
				String[] numbers = num.split(",");
				for (String number : numbers) {
					menu.add(0, 0, 0, activity.getString(R.string.common_call) + number);
				}
			} else {
				menu.add(0, 0, 0, activity.getString(R.string.common_call) + selected.number.replace(" ", ""));
			}

			// Order values 0, 2, 3 and 4 keep call items first, then edit before call, save
			// contact and send card.
			menu.add(0, 1, 2, R.string.common_edit_before_call);
		}
		menu.add(0, 3, 3, R.string.common_save_contacter);
		menu.add(0, 2, 4, R.string.common_send_card);
	}
}
