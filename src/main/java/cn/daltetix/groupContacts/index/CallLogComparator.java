package cn.daltetix.groupContacts.index;

import cn.daltetix.groupContacts.model.ContactGroup;

import java.util.Comparator;

final class CallLogComparator implements Comparator {
	final CallLogManager manager;

	CallLogComparator(CallLogManager manager) {
		this.manager = manager;
	}

	@Override
	public final int compare(Object ob1, Object ob2) {
		ContactGroup cg1 = ((ContactGroup) ob1);
		ContactGroup cg2 = ((ContactGroup) ob2);
		// The arguments are swapped to sort newest first. A null createdAt throws.
		return cg2.getCreatedAt().compareTo(cg1.getCreatedAt());
	}
}
