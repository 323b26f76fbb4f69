/*
 * Handles the confirm button of the province dialog. With nothing selected in the spinner, only a
 * toast is shown; otherwise the selected item's text becomes both the name and the number of a
 * rule. Add mode saves a new FilterListRecord of type 2, with call and SMS states 1, through
 * firewallDao.saveEntry. Edit mode rewrites the activity's selectedRule from the long click and
 * updates it.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import com.cmcc.groupcontacts.firewall.model.FilterListRecord;
import com.cmcc.groupcontacts.util.DialogUtils;

final class ProvinceSelectListener implements DialogInterface.OnClickListener {
	final FilterListActivity activity;
	final boolean isAdd;
	final Spinner spinner;

	ProvinceSelectListener(FilterListActivity activity, Spinner spinner,
			boolean isAdd) {
		this.activity = activity;
		this.spinner = spinner;
		this.isAdd = isAdd;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// getSelectedItem is null when the spinner has no selection, for example when its adapter
		// is empty.
		if (spinner.getSelectedItem() == null) {
			Toast.makeText(activity.getBaseContext(), "请选择省市",
					Toast.LENGTH_SHORT).show();
		} else {
			if (isAdd) {
				DialogUtils.dismissDialog(dialog, true);
				FilterListRecord record = new FilterListRecord();
				record.setCallState(1);
				record.setSmsState(1);
				record.setName(spinner.getSelectedItem().toString());
				record.setNumber(spinner.getSelectedItem().toString());
				record.setType(2);
				// A result of zero or more counts as saved. The list is then rebuilt through
				// loadFilterList.
				if (activity.firewallDao.saveEntry(record) >= 0) {
					activity.loadFilterList();
					Toast.makeText(activity.getBaseContext(), R.string.insert_ok,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity.getBaseContext(), R.string.insert_fail,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				activity.selectedRule.setNumber(spinner.getSelectedItem().toString());
				activity.selectedRule.setName(spinner.getSelectedItem().toString());
				// After an update the adapter is only notified, because selectedRule is the same
				// object the list shows.
				if (activity.firewallDao.updateEntry(activity.selectedRule) >= 0) {
					activity.getFilterAdapter().notifyDataSetChanged();
					Toast.makeText(activity.getBaseContext(), R.string.insert_ok,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity.getBaseContext(), R.string.insert_fail,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
