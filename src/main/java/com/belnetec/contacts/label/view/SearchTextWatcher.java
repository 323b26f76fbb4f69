/*
 * Copies the watched field's text into the label view's primary text on every edit.
 */
package com.belnetec.contacts.label.view;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
	final EditableLabelView labelView;

	SearchTextWatcher(EditableLabelView labelView) {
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
		// The first argument holds the field's full current text, so the primary text always
		// matches the field.
		labelView.setPrimaryText(s);
	}
}
