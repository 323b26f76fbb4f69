/*
 * Writes a checkbox's new checked state into the ContactEntry held as that checkbox's tag;
 * ContactsAdapter2.getView sets the tag at bind time, and untagged boxes are ignored.
 */
package cn.daltetix.groupContacts.adapter;

import android.widget.CompoundButton;

import cn.daltetix.groupContacts.model.ContactEntry;

final class ContactCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ContactsAdapter2 adapter;
	ContactCheckListener(ContactsAdapter2 adapter) {
		this.adapter = adapter;
	}

	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		final Object tag = buttonView.getTag();
		if (tag != null) {
			((ContactEntry)tag).setChecked(isChecked);
		}
		
	}
}
