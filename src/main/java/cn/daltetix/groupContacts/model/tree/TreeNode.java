/*
 * Base tree node with a parent link, set by TreeGroup on insertion, and a checked flag. Display
 * names drop one leading and one trailing @, and a leading @ marks a group name.
 */
package cn.daltetix.groupContacts.model.tree;

public abstract class TreeNode {
	TreeGroup parent;
	boolean checked;

	public abstract NodeData getData();

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public final String getDisplayName() {
		String name = getData().getName();
		if (name != null) {
			if (name.startsWith("@")) {
				name = name.substring(1);
			}
			if (name.endsWith("@")) {
				name = name.substring(0, name.length()-1);
			}
		} else {
			name = "";
		}
		return name;
	}

	public final boolean isGroupName() {
		return getData().getName() != null
				&& getData().getName().startsWith("@");
	}

	public final boolean isChecked() {
		return checked;
	}

	public final TreeNode getParent() {
		return parent;
	}
}
