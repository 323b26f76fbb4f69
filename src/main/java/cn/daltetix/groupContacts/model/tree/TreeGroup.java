/*
 * Tree node that owns an ordered list of children, which may be leaves or nested groups. addChild
 * and insertData set each new child's parent link. insertData walks the tree depth-first to place
 * data under the group whose node id equals the data's date. findMatches collects matching leaf
 * contacts, and setChecked and recountLeaves apply to the whole subtree.
 */
package cn.daltetix.groupContacts.model.tree;

import pinyin.PinyinComparator;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class TreeGroup extends TreeNode {
	protected List children = new LinkedList();
	/**
	 * Leaf total cached by recountLeaves; addChild, insertData and removeChild do not update it.
	 */
	int count;

	public final void addChild(TreeNode node) {
		node.parent = this;
		children.add(node);
	}

	/**
	 * Leaves must hold ContactInfo data. Input type 1 tests the phone, 2 the pinyin and 4 the
	 * name, while type 3 runs all three tests, so a leaf that passes several is added several
	 * times.
	 */
	public final void findMatches(List list, String text) {
		int type = ContactUtils.getInputType(text);
		for (Object obj : this.children) {
			if (obj instanceof TreeGroup) {
				((TreeGroup) obj).findMatches(list, text);
			} else {
				TreeNode child = (TreeNode) obj;
				ContactInfo contact = (ContactInfo) child.getData();
				if (type == 2 || type == 3) {
					int index = PinyinComparator.getInstance()
							.indexOfPinyin(contact.getName(), text, 0);
					if (index > 0) {
						list.add(child);
					}
				}

				if (type == 4 || type == 3) {
					if (contact.getName().contains(text)) {
						list.add(child);
					}

				}

				if (type == 1 || type == 3) {
					if (contact.getPhone().contains(text)) {
						list.add(child);
					}
				}
			}
		}
	}

	/**
	 * Returns true once a group accepts the data: this group if its node id equals data.getDate(),
	 * otherwise the first child group, searched depth-first, whose own insert succeeds. Leaf
	 * children are skipped, and false means no group matched. Example: date 7 under root 1 with
	 * child groups 3 and 7 lands in group 7 after group 3's subtree is searched.
	 */
	public final boolean insertData(NodeData data) {
		if (data.getDate() != this.getData().getNodeId()) {
			Iterator iterator = this.children.iterator();
			TreeNode node;
			do {
				if (!iterator.hasNext()) {
					return false;
				}
				node = (TreeNode) iterator.next();
			} while (!(node instanceof TreeGroup) || !((TreeGroup) node).insertData(data));
			return true;
		} else {
			TreeNode node = data.createTreeNode(data);
			node.parent = this;
			this.children.add(node);
			return true;
		}
	}

	public final void removeChild(TreeNode node) {
		this.children.remove(node);
	}

	@Override
	public final void setChecked(boolean checked) {
		super.setChecked(checked);
		for (Object obj : children) {
			((TreeNode) obj).setChecked(checked);
		}
	}

	public final int getCount() {
		return count;
	}

	/**
	 * Counts leaves in the whole subtree and caches each nested group's count on the way; getCount
	 * is stale until this runs. Example: two leaves plus a group holding three leaves gives 5.
	 */
	public final int recountLeaves() {
		int sum = 0;
		for (Object obj : children) {
			if (obj instanceof TreeGroup) {
				sum += ((TreeGroup) obj).recountLeaves();
			} else {
				sum += (obj instanceof TreeNode) ? 1 : 0;
			}
		}
		count = sum;
		return sum;
	}

	protected TreeGroup() {
	}

	public final List getChildren() {
		return children;
	}
}
