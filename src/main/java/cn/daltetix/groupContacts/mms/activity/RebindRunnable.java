package cn.daltetix.groupContacts.mms.activity;

/**
 * Shows the row's name again after a contact changed.
 */
final class RebindRunnable implements Runnable {

	final MmsSmsListItem listItem;

	RebindRunnable(MmsSmsListItem listItem) {
		this.listItem = listItem;
	}

	@Override
	public final void run() {
		MmsSmsListItem.refreshName(listItem);
	}
}
