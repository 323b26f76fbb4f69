/*
 * Reads the row position that SmsContactsAdapter stored as the remove button's tag and passes it
 * to the adapter's removeListener. When no listener is set, nothing happens.
 */
package cn.daltetix.groupContacts.adapter;

import android.view.View;
import android.view.View.OnClickListener;

final class RemoveClickListener implements OnClickListener {
	final SmsContactsAdapter adapter;
	RemoveClickListener(SmsContactsAdapter smsContactsAdapter) {
		this.adapter= smsContactsAdapter;
	}

	public void onClick(View view) {
		int position = (Integer) view.getTag();
		if (adapter.removeListener != null) {
			adapter.removeListener.onRemove(position);
		}
	}
}
