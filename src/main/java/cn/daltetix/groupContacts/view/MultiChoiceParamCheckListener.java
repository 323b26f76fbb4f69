/*
 * Records each checkbox toggle in the multi-choice dialog into the owner's checkedItems array at
 * the toggled index; nothing is saved here.
 */
package cn.daltetix.groupContacts.view;

import android.content.DialogInterface;

final class MultiChoiceParamCheckListener implements DialogInterface.OnMultiChoiceClickListener {
	final MultiChoiceParam owner;

	MultiChoiceParamCheckListener(MultiChoiceParam param) {
		owner = param;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		owner.checkedItems[which] = isChecked;
	}
}
