package cn.daltetix.groupContacts.index;

import cn.daltetix.groupContacts.model.tree.TreeNode;

import java.util.Comparator;

final class GroupIndexComparator implements Comparator {
	final GroupIndex index;

	GroupIndexComparator(GroupIndex index) {
		this.index = index;
	}

	@Override
	public final int compare(Object ob1, Object ob2) {
		TreeNode cg1 = ((TreeNode) ob1);
		TreeNode cg2 = ((TreeNode) ob2);

		// Ascending by node id. Explicit comparison avoids narrowing a long difference to int.
		return cg1.getData().getNodeId() == cg2.getData().getNodeId() ? 0
				: (cg1.getData().getNodeId() < cg2.getData().getNodeId()) ? -1
						: 1;
	}
}
