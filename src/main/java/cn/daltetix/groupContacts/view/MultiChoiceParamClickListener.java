/*
 * Tap handler that opens the owner's multi-choice dialog through showChoiceDialog, with no state
 * of its own.
 */
package cn.daltetix.groupContacts.view;

import android.view.View;

final class MultiChoiceParamClickListener implements View.OnClickListener {
	final MultiChoiceParam owner;

	MultiChoiceParamClickListener(MultiChoiceParam param) {
		this.owner = param;
	}

	@Override
	public void onClick(View v) {
		owner.showChoiceDialog();
	}
}
