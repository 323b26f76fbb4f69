/*
 * Callback that the remove buttons of SmsContactsAdapter rows invoke with the tapped row's
 * position.
 */
package cn.daltetix.groupContacts.adapter;

public interface OnRemoveListener {

	void onRemove(int position);
}
