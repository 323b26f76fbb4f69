/*
 * Handles a pick in the single-choice dialog. It shows the chosen item's text, updates the owner's
 * selected index so the dialog reopens with that entry checked, saves the index under the
 * preference key, and closes the dialog.
 */
package cn.daltetix.groupContacts.view;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SingleChoiceParamDialogListener implements DialogInterface.OnClickListener {

	final SingleChoiceParam owner;

	SingleChoiceParamDialogListener(SingleChoiceParam param) {
		this.owner = param;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.descView.setText(owner.items[which]);
		SharedPreferences.Editor editor = owner.prefs.edit();
		owner.selected = which;
		editor.putInt(owner.prefKey, which);
		editor.commit();
		dialog.dismiss();
	}
}
