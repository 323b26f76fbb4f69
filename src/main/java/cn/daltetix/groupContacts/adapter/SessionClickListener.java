/*
 * Holds a ContactDetailAdapter. A click reads that adapter's callback into a local ContactMarker,
 * only when the callback is non-null, and makes no other call.
 */
package cn.daltetix.groupContacts.adapter;

import android.view.View;
import android.view.View.OnClickListener;

final class SessionClickListener implements OnClickListener {
	final ContactDetailAdapter adapter;
	SessionClickListener(ContactDetailAdapter contactDetailAdapter) {
		this.adapter= contactDetailAdapter;
	}

	public void onClick(View view) {
		if (adapter.callback != null) {
			ContactMarker marker = adapter.callback;
		}
	}
}
