package cn.daltetix.groupContacts.mms.activity;

import cn.daltetix.ui.popup.DialogItem;
import cn.daltetix.ui.popup.OnDialogItemListener;

/**
 * Hands a tap in the photo's quick menu to the activity, with the contact or number the menu was
 * bound to.
 */
final class MenuItemListener implements OnDialogItemListener {

	final MmsSmsListActivity activity;

	MenuItemListener(MmsSmsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(DialogItem dialog, int itemId) {
		dialog.dismiss();
		MmsSmsListActivity.onPopupItemSelected(activity, itemId, dialog.getTag());
	}
}
