/*
 * Handles the confirm button of the phone-number dialog. The number must be non-empty and made
 * only of the digits 0 to 9; each failed check shows a toast. A valid number is paired with the
 * name field. In add mode it is saved as a new CallRecord into the current black or white list
 * through firewallDao.saveCallRecord. In edit mode it overwrites the activity's selectedRule,
 * which is then updated. Either way, a DAO result of zero or more counts as success.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import com.cmcc.groupcontacts.firewall.model.CallRecord;
import com.cmcc.groupcontacts.util.DialogUtils;
import com.cmcc.groupcontacts.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NumberInputListener implements DialogInterface.OnClickListener {
	final TextView numberInput;
	final boolean isAdd;
	final TextView nameInput;
	final FilterListActivity activity;

	NumberInputListener(FilterListActivity activity, TextView numberInput,
			TextView nameInput, boolean isAdd) {
		this.activity = activity;
		this.numberInput = numberInput;
		this.nameInput = nameInput;
		this.isAdd = isAdd;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// keep the dialog open until the input has been validated
		DialogUtils.dismissDialog(dialog, false);
		String number = numberInput.getText().toString();
		if (StringUtils.isEmptyString(number)) {
			Toast.makeText(activity, "号码不允许为空", Toast.LENGTH_SHORT).show();
		} else {
			Pattern pattern = null;
			Matcher matcher = null;
			boolean notDigits;
			if (StringUtils.isEmptyString(number)) {
				notDigits = true;
			} else {
				// The pattern is anchored at both ends, so "138a" fails while "13800" passes.
				pattern = Pattern.compile("^[0-9]*$");
				matcher = pattern.matcher(number);
				notDigits = !matcher.matches();
			}
			if (notDigits) {
				Toast.makeText(activity, "号码只能是数字", Toast.LENGTH_SHORT).show();
			} else {
				DialogUtils.dismissDialog(dialog, true);
				String name = nameInput.getText().toString();
				if (isAdd) {
					CallRecord record = new CallRecord();
					record.setNumber(number);
					record.setName(name);
					if (activity.firewallDao.saveCallRecord(record,
							activity.isBlack) >= 0) {
						// A new entry reloads the whole list through loadFilterList. An edit only
						// refreshes the adapter that already holds the changed record.
						activity.loadFilterList();
						Toast.makeText(activity, R.string.insert_ok,
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity, R.string.insert_fail,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					activity.selectedRule.setNumber(number);
					activity.selectedRule.setName(name);
					if (activity.firewallDao.updateEntry(activity.selectedRule) >= 0) {
						activity.getFilterAdapter().notifyDataSetChanged();
						Toast.makeText(activity, R.string.insert_ok,
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity, R.string.insert_fail,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
}
