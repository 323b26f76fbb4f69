/*
 * Tap handler on the settings row panel that opens the owner's single-choice dialog through
 * showDialog.
 */
package cn.daltetix.groupContacts.view;

import android.view.View;

final class SingleChoiceParamClickListener implements View.OnClickListener {
	final SingleChoiceParam owner;

	SingleChoiceParamClickListener(SingleChoiceParam param) {
		this.owner = param;
	}

	@Override
	public void onClick(View v) {
		owner.showDialog();
	}
}
