/*
 * Handles check box clicks in group selection rows, copying each box's checked state into the
 * TreeGroup kept in its tag.
 */
package cn.daltetix.groupContacts.adapter;

import android.view.View;
import android.widget.CheckBox;

import cn.daltetix.groupContacts.model.tree.TreeGroup;

final class SelectGroupClickListener implements android.view.View.OnClickListener {

	SelectGroupClickListener(SelectGroupAdapter adapter) {
		owner = adapter;
	}

	final SelectGroupAdapter owner;

	@Override
	public final void onClick(View view) {
		// A null tag is ignored, and any other tag type makes this cast throw.
		TreeGroup treeGroup = (TreeGroup) view.getTag();
		if (treeGroup != null) {
			treeGroup.setChecked(((CheckBox) view).isChecked());
		}
	}
}
