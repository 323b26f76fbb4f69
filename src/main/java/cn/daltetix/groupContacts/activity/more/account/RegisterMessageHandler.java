/*
 * Turns numeric codes from the manual registration flow into toasts on the registration activity.
 * As a Handler, it runs handleMessage on the looper it is bound to, not on the thread that sent
 * the code.
 */
package cn.daltetix.groupContacts.activity.more.account;

import android.os.Handler;
import android.os.Message;

import cn.daltetix.groupContacts.R;

final class RegisterMessageHandler extends Handler {
	final AccountRegisterManualActivity activity;

	RegisterMessageHandler(AccountRegisterManualActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		// Codes 1 to 3 choose verification-code toasts and codes 10 to 12 choose registration
		// toasts. Any other value shows nothing and only reaches the base Handler.
		if (message.what == 1) {
			activity.showToast(activity.getString(R.string.account_register_manual_tip_getvalidcode_success));
		} else if (message.what == 2) {
			activity.showToast(activity.getString(R.string.un_authorize_tip));
		} else if (message.what == 3) {
			activity.showToast(activity.getString(R.string.account_register_manual_tip_getvalidcode_fail));
		} else if (message.what == 10) {
			activity.showToast(activity.getString(R.string.account_register_manual_tip_register_success));
			// Only code 10 goes on to start the contacts download, and it does so after its toast.
			activity.startContactsDownload();
		} else if (message.what == 11) {
			activity.showToast(activity.getString(R.string.account_register_register_fail));
		} else if (message.what == 12) {
			activity.showToast(activity.getString(R.string.account_register_manual_tip_register_fail));
		}
		super.handleMessage(message);
	}
}
