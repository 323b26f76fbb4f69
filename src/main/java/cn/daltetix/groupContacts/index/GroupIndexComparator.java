/*
 * Orders tree nodes ascending by their data's node id, comparing explicitly instead of
 * subtracting, which could overflow for far-apart long ids.
 */
package cn.daltetix.groupContacts.index;

import cn.daltetix.groupContacts.model.tree.TreeNode;

import java.util.Comparator;

final class GroupIndexComparator implements Comparator {
	final GroupIndex index;

	GroupIndexComparator(GroupIndex index) {
		this.index = index;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		TreeNode first = ((TreeNode) o1);
		TreeNode second = ((TreeNode) o2);

		return first.getData().getNodeId() == second.getData().getNodeId() ? 0
				: (first.getData().getNodeId() < second.getData().getNodeId()) ? -1
						: 1;
	}
}
