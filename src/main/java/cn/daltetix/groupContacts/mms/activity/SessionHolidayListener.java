package cn.daltetix.groupContacts.mms.activity;

import cn.daltetix.groupContacts.view.TitlePanelAction;

/**
 * The title's right-hand button picks the text from the holiday SMS templates.
 */
final class SessionHolidayListener implements TitlePanelAction {

	final MMsSmsSessionActivity activity;

	SessionHolidayListener(MMsSmsSessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		activity.openHolidaySms();
	}
}
