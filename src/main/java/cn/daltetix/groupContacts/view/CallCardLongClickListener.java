/*
 * Long-press handler that dismisses the popup and returns true, so the long press counts as
 * handled.
 */
package cn.daltetix.groupContacts.view;

import android.view.View;

final class CallCardLongClickListener implements View.OnLongClickListener {
	final CallCardPopup owner;

	CallCardLongClickListener(CallCardPopup popup) {
		owner = popup;
	}

	@Override
	public boolean onLongClick(View v) {
		owner.dismiss();
		return true;
	}
}
