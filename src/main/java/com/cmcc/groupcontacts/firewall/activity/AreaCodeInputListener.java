/*
 * Handles the confirm button of an area-code dialog. Empty input only shows a toast; otherwise the
 * text becomes both the name and the number of a rule. In add mode, a new FilterListRecord of type
 * 3, with call and SMS states set to 1, is saved through the activity's firewallDao. In edit mode,
 * the activity's selectedRule, set earlier by a long click, is changed in place and updated.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import com.cmcc.groupcontacts.firewall.model.FilterListRecord;
import com.cmcc.groupcontacts.util.DialogUtils;
import com.cmcc.groupcontacts.util.StringUtils;

final class AreaCodeInputListener implements DialogInterface.OnClickListener {
	final FilterListActivity activity;
	final boolean isAdd;
	final TextView inputView;

	AreaCodeInputListener(FilterListActivity activity, TextView inputView,
			boolean isAdd) {
		this.activity = activity;
		this.inputView = inputView;
		this.isAdd = isAdd;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String number = inputView.getText().toString();
		if (StringUtils.isEmptyString(number)) {
			Toast.makeText(activity.getBaseContext(), "请输入区号",
					Toast.LENGTH_SHORT).show();
		} else {
			if (isAdd) {
				DialogUtils.dismissDialog(dialog, true);
				FilterListRecord record = new FilterListRecord();
				record.setCallState(1);
				record.setSmsState(1);
				record.setName(number);
				record.setNumber(number);
				record.setType(3);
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
				activity.selectedRule.setNumber(number);
				activity.selectedRule.setName(number);
				if (activity.firewallDao.updateEntry(activity.selectedRule) >= 0) {
					// An edit only notifies the adapter, because selectedRule is the same object
					// the list already holds.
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
