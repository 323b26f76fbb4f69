/*
 * Writes a compound button's checked state to the ContactEntry in its tag through setChecked2.
 * ContactListAdapter attaches it to row check boxes when they are shown.
 */
package cn.daltetix.groupContacts.adapter;

import android.widget.CompoundButton;

import cn.daltetix.groupContacts.model.ContactEntry;

final class ContactCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final ContactListAdapter owner;


   ContactCheckedListener(ContactListAdapter contactListAdapter) {
		owner = contactListAdapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
		// A null tag is skipped, and a non-ContactEntry tag makes the cast throw.
		ContactEntry contactEntry = (ContactEntry) compoundButton.getTag();
		if (contactEntry != null) {
         contactEntry.setChecked2(checked);
		}
	}
}
