/*
 * Runs a registration on whatever thread executes it, then clears the activity's registerThread
 * field and dismisses its progress dialog. If registerAccount throws, neither cleanup step runs.
 */
package cn.daltetix.groupContacts.activity.more.account;

final class RegisterRunnable implements Runnable {
	final AccountRegisterManualActivity activity;
	final String phone;
	final String validCode;
	final String password;

	RegisterRunnable(AccountRegisterManualActivity activity, String phone, String validCode, String password) {
		this.activity = activity;
		this.phone = phone;
		this.validCode = validCode;
		this.password = password;
	}

	@Override
	public final void run() {
		activity.registerAccount(phone, validCode, password);
		activity.registerThread = null;
		activity.progressDialog.dismiss();
	}
}
