/*
 * OK handler for PasswordDialog. It compares the trimmed entry with the saved password, starts the
 * session on a match and shows an error toast otherwise.
 */
package cn.daltetix.groupContacts.util;

import android.view.View;
import android.widget.Toast;

final class PasswordOkListener implements View.OnClickListener
{
	final PasswordDialog dialog;

	PasswordOkListener(PasswordDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		if (dialog.passwordField.getText().toString().trim().equals(dialog.savedPassword))
		{
			dialog.dismiss();
			dialog.activity.startSession();

			// Marks the intent so that a later checkPassword on this activity skips the prompt.
			dialog.activity.getIntent().putExtra("not_need_password", true);
			dialog.activity.getIntent().putExtra("APP_RUNNING_SESSION",
					dialog.activity.getIntent().getSerializableExtra("APP_RUNNING_SESSION"));
		}
		else
			Toast.makeText(dialog.activity, "输入口令不正确", Toast.LENGTH_LONG).show();
	}
}
