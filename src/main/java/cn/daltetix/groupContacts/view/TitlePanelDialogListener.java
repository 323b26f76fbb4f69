/*
 * Applies a pick from the title menu: it shows menuItems[which] as the title, then passes the
 * index to the select listener if one is set.
 */
package cn.daltetix.groupContacts.view;

import android.content.DialogInterface;

final class TitlePanelDialogListener implements DialogInterface.OnClickListener {

	final TitlePanel owner;

	TitlePanelDialogListener(TitlePanel panel) {
		this.owner = panel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.titleText.setText(owner.menuItems[which]);
		if (owner.selectListener != null) {
			owner.selectListener.onItemSelected(which);
		}
	}
}
