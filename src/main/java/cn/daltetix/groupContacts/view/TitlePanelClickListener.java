/*
 * Title tap handler: when the panel has a non-empty menu, it shows the menu as an item list dialog
 * whose picks go to TitlePanelDialogListener; otherwise it does nothing.
 */
package cn.daltetix.groupContacts.view;

import android.app.AlertDialog;
import android.view.View;

final class TitlePanelClickListener implements View.OnClickListener {

	final TitlePanel owner;

	TitlePanelClickListener(TitlePanel panel) {
		this.owner = panel;
	}

	@Override
	public void onClick(View v) {
		if (owner.menuItems != null && owner.menuItems.length > 0) {
			new AlertDialog.Builder(owner.getContext()).setTitle("操作选择").setItems(owner.menuItems, new TitlePanelDialogListener(owner)).show();
		}
	}
}
