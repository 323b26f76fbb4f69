package cn.daltetix.groupContacts.view;

/**
 * The byte argument is ignored; it only selects this constructor. run() calls the owner's
 * hideOverlay.
 */
final class LocalContactRefreshTask implements Runnable {
	final LocalContactListView owner;

	private LocalContactRefreshTask(LocalContactListView owner) {
		this.owner = owner;
	}

	LocalContactRefreshTask(LocalContactListView owner, byte marker) {
		this(owner);
	}

	@Override
	public void run() {
		owner.hideOverlay();
	}
}
