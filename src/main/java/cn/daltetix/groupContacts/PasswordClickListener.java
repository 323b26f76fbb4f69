package cn.daltetix.groupContacts;

import android.view.View;

/**
 * Button handler with no state of its own. Checking, saving and moving on are done by the activity.
 */
final class PasswordClickListener implements View.OnClickListener {
	final PasswordActivity activity;

	PasswordClickListener(PasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		PasswordActivity.onConfirmClick(this.activity);
	}
}
