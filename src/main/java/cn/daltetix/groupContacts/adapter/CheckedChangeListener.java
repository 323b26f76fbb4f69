package cn.daltetix.groupContacts.adapter;

import android.widget.CompoundButton;

import cn.daltetix.groupContacts.model.ContactEntry;

final class CheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final ContactsListAdapter owner;

	CheckedChangeListener(ContactsListAdapter contactsadapter) {
		owner = contactsadapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		// Writes the new checked state into the tagged entry. A view without a tag is ignored.
		ContactEntry tag = (ContactEntry) compoundbutton.getTag();
		if (tag != null) {
			tag.setChecked(flag);
		}
	}
}
