/*
 * Sorts call-log groups so the most recent comes first by comparing creation dates in reverse
 * order; the manager it holds is not consulted.
 */
package cn.daltetix.groupContacts.index;

import cn.daltetix.groupContacts.model.ContactGroup;

import java.util.Comparator;

final class CallLogComparator implements Comparator {
	final CallLogManager manager;

	CallLogComparator(CallLogManager manager) {
		this.manager = manager;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		ContactGroup first = ((ContactGroup) o1);
		ContactGroup second = ((ContactGroup) o2);
		return second.getCreatedAt().compareTo(first.getCreatedAt());
	}
}
