/*
 * Forwards a click to ContactsListAdapter.sendGroupSms with the owning adapter and the TreeGroup
 * from the clicked view's tag. The tag is passed on even when it is null.
 */
package cn.daltetix.groupContacts.adapter;

import android.view.View;

import cn.daltetix.groupContacts.model.tree.TreeGroup;

final class ContactClickListener implements android.view.View.OnClickListener {
	final ContactsListAdapter owner;

	ContactClickListener(ContactsListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		ContactsListAdapter.sendGroupSms(owner, (TreeGroup) view.getTag());
	}
}
