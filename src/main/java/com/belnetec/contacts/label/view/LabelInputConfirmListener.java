/*
 * On a dialog button press, trims the typed text, stores it as the model's label, shows it in the
 * name view, then dismisses the dialog.
 */
package com.belnetec.contacts.label.view;

import android.content.DialogInterface;
import android.widget.EditText;

final class LabelInputConfirmListener implements DialogInterface.OnClickListener {
	final EditableLabelView labelView;
	final EditText input;

	LabelInputConfirmListener(EditableLabelView labelView, EditText input) {
		this.labelView = labelView;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dlg, int whichButton) {
		// Trimming turns input of only spaces into an empty label.
		String label = input.getText().toString().trim();
		labelView.model.setLabel(label);
		labelView.nameView.setText(label);
		dlg.dismiss();
	}
}
