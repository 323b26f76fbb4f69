/*
 * Tap handler that opens the owning input setting's text entry dialog through showInputDialog.
 */
package cn.daltetix.groupContacts.view;

import android.view.View;

final class InputParamClickListener implements View.OnClickListener {
	final InputParam owner;

	InputParamClickListener(InputParam param) {
		this.owner = param;
	}

	@Override
	public void onClick(View v) {
		owner.showInputDialog();
	}
}
