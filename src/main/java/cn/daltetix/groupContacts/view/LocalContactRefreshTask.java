package cn.daltetix.groupContacts.view;

/**
 * The byte argument is ignored; it only selects this constructor. run() calls the owner's
 * hideOverlay.
 */
final class LocalContactRefreshTask implements Runnable {
	final LocalContactListView owner;

	private LocalContactRefreshTask(LocalContactListView laf) {
		this.owner = laf;
	}

	LocalContactRefreshTask(LocalContactListView laf, byte marker) {
		this(laf);
	}

	@Override
	public void run() {
		owner.hideOverlay();
	}
}
