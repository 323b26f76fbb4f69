package cn.daltetix.groupContacts.view;

/**
 * The byte argument is ignored; it only selects this constructor. run() hands the owner to
 * LocalContactListView.access$000.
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
		LocalContactListView.access$000(owner);
	}
}
