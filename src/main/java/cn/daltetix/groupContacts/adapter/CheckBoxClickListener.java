/*
 * Copies a clicked check box's state onto the TreeGroup stored in that view's tag.
 */
package cn.daltetix.groupContacts.adapter;

import android.view.View;
import android.widget.CheckBox;

import cn.daltetix.groupContacts.model.tree.TreeGroup;

final class CheckBoxClickListener implements android.view.View.OnClickListener {

	CheckBoxClickListener(ContactsListAdapter owner) {
		this.owner = owner;
	}

	final ContactsListAdapter owner;

	@Override
	public final void onClick(View view) {
		// The view must be a CheckBox and its tag a TreeGroup, or a cast throws. A null tag is
		// skipped.
		TreeGroup treeGroup = (TreeGroup) view.getTag();
		if (treeGroup != null) {
			treeGroup.setChecked(((CheckBox) view).isChecked());
		}
	}

}
