/*
 * Click handler for the call card's close button: any tap dismisses the popup that owns it.
 */
package cn.daltetix.groupContacts.view;

import android.view.View;

final class CallCardCloseListener implements View.OnClickListener {
	final CallCardPopup owner;

	CallCardCloseListener(CallCardPopup popup) {

		this.owner = popup;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
