package cn.daltetix.groupContacts.mms.activity;

import cn.daltetix.groupContacts.view.TitlePanelAction;

/**
 * The title's right-hand button writes a new message.
 */
final class TitleActionListener implements TitlePanelAction {

	final MmsSmsListActivity activity;

	TitleActionListener(MmsSmsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		MmsSmsListActivity.startNewMessage(activity);
	}
}
