/*
 * Applies result lists posted as Messages to the owning ContactFilter's adapter: code 1 replaces
 * its contacts and code 2 appends to them, each followed by a refresh.
 */
package cn.daltetix.groupContacts.search;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/* package */final class FilterHandler extends Handler {
	final ContactFilter owner;

	/**
	 * @param filter
	 */
	FilterHandler(ContactFilter filter) {
		owner = filter;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.adapter.setContacts((List) msg.obj);
			owner.adapter.notifyDataSetChanged();
		} else if (msg.what == 2) {
			owner.adapter.addContacts((List) msg.obj);
			owner.adapter.notifyDataSetChanged();
		}
	}
}
