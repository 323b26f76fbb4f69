/*
 * Mirrors a compound button's checked state into the ContactEntry held in its tag, through
 * setChecked.
 */
package cn.daltetix.groupContacts.adapter;

import android.widget.CompoundButton;

import cn.daltetix.groupContacts.model.ContactEntry;

final class CheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final ContactsListAdapter owner;

	CheckedChangeListener(ContactsListAdapter adapter) {
		owner = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A null tag is skipped. A tag of any other type makes this cast throw.
		ContactEntry entry = (ContactEntry) buttonView.getTag();
		if (entry != null) {
			entry.setChecked(isChecked);
		}
	}
}
