/*
 * Handles cancel for PasswordDialog, such as the back key, by finishing the owning activity the
 * same way the cancel button does.
 */
package cn.daltetix.groupContacts.util;

import android.content.DialogInterface;

final class PasswordDismissListener implements DialogInterface.OnCancelListener
{
	final PasswordDialog dialog;

	PasswordDismissListener(PasswordDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface)
	{
		dialog.activity.finish();
	}
}
