/*
 * Mirrors the watched field's text into the label view's secondary text on every edit.
 */
package com.belnetec.contacts.label.view;

import android.text.Editable;
import android.text.TextWatcher;

final class LabelInputWatcher implements TextWatcher {
	final EditableLabelView labelView;

	LabelInputWatcher(EditableLabelView labelView) {
		this.labelView = labelView;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// The first argument is the field's whole current text, not only the changed span.
		labelView.setSecondaryText(s);
	}
}
