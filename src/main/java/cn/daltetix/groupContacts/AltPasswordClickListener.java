package cn.daltetix.groupContacts;

import android.view.View;

/**
 * Button handler with no state of its own. Checking, saving and moving on are done by the activity.
 */
final class AltPasswordClickListener implements View.OnClickListener {
	final PasswordActivity1 activity;

	AltPasswordClickListener(PasswordActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		PasswordActivity1.onConfirmClick(this.activity);
	}
}
