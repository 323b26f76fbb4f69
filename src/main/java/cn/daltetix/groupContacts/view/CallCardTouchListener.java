/*
 * Forwards every touch on the card to CallCardPopup.handleTouch with the popup's current card
 * view, and always consumes the event.
 */
package cn.daltetix.groupContacts.view;

import android.view.MotionEvent;
import android.view.View;

final class CallCardTouchListener implements View.OnTouchListener {
	final CallCardPopup owner;

	CallCardTouchListener(CallCardPopup popup) {
		this.owner = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		CallCardPopup.handleTouch(owner, event, owner.cardView);
		return true;
	}
}
