package cn.daltetix.groupContacts.view;

import android.content.DialogInterface;

/**
 * saveChoices runs before the dialog closes, reading the checkedItems set by the check listener.
 */
final class MultiChoiceParamDialogListener implements DialogInterface.OnClickListener {

	final MultiChoiceParam owner;

	MultiChoiceParamDialogListener(MultiChoiceParam param) {
		this.owner = param;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.saveChoices();
		dialog.dismiss();
	}
}
