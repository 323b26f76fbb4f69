/*
 * Turns the activity's input on when the newly checked radio button is password_used, and off for
 * any other choice.
 */
package cn.daltetix.groupContacts;

import android.widget.RadioGroup;

final class AltPasswordModeListener implements RadioGroup.OnCheckedChangeListener {
	final PasswordActivity1 activity;

	AltPasswordModeListener(PasswordActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group,
			int checkedId) {
		activity.setInputEnabled(R.id.password_used == checkedId);
	}
}
