/*
 * Runnable that dismisses its popup when run; the popup posts it with a delay to close the card
 * automatically.
 */
package cn.daltetix.groupContacts.view;

final class CallCardDismissTask implements Runnable {
	final CallCardPopup owner;

	CallCardDismissTask(CallCardPopup popup) {
		this.owner = popup;
	}

	@Override
	public void run() {
		owner.dismiss();
	}
}
