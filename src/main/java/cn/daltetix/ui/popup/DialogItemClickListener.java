package cn.daltetix.ui.popup;

import android.view.View;

/**
 * Passes the id of the tapped menu button on to its DialogItem.
 */
final class DialogItemClickListener implements View.OnClickListener {
	final DialogItem dialog;
	final int itemId;

	DialogItemClickListener(DialogItem dialog, int itemId) {
		this.dialog = dialog;
		this.itemId = itemId;
	}

	@Override
	public final void onClick(View v) {
		dialog.onItemClick(itemId);
	}
}
