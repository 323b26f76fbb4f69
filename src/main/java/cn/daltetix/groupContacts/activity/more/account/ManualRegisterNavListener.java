/*
 * Moves from the automatic registration page to the manual one, passing forwardIntent only when
 * present. It then finishes the current page, so back from the manual page does not return to it.
 */
package cn.daltetix.groupContacts.activity.more.account;

import android.content.Intent;
import android.view.View;

final class ManualRegisterNavListener implements View.OnClickListener {

	final AccountRegisterActivity activity;

	/**
	 * 构造器
	 */
	ManualRegisterNavListener(AccountRegisterActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				AccountRegisterManualActivity.class);
		Intent forward = activity.getIntent().getParcelableExtra(
				"forwardIntent");
		if (forward != null) {
			intent.putExtra("forwardIntent", forward);
		}
		activity.startActivity(intent);
		activity.finish();
	}
}
