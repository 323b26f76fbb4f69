package cn.daltetix.groupContacts.mms.activity;

import android.view.ContextMenu;
import android.view.View;

/**
 * Builds the long-press menu of a conversation.
 */
final class ContextMenuCreator implements View.OnCreateContextMenuListener {

	final MmsSmsListActivity activity;

	ContextMenuCreator(MmsSmsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		activity.buildContextMenu(menu, view, menuInfo);
	}
}
