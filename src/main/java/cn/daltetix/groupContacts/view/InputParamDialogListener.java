/*
 * Dialog button handler that trims the entered text, shows it as the setting's description, stores
 * it under the owner's preference key and closes the dialog.
 */
package cn.daltetix.groupContacts.view;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class InputParamDialogListener implements DialogInterface.OnClickListener {
	final InputParam owner;

	InputParamDialogListener(InputParam param) {
		this.owner = param;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String s = owner.inputEditText.getText().toString().trim();
		owner.descView.setText(s);
		SharedPreferences.Editor editor = owner.prefs.edit();
		editor.putString(owner.prefKey, s);
		editor.commit();
		dialog.dismiss();
	}
}
