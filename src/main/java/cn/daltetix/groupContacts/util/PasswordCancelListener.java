/*
 * Cancel-button handler for PasswordDialog that finishes the owning activity, so declining the
 * password closes the screen.
 */
package cn.daltetix.groupContacts.util;

import android.view.View;

final class PasswordCancelListener implements View.OnClickListener
{
	final PasswordDialog dialog;

	PasswordCancelListener(PasswordDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		dialog.activity.finish();
	}
}
