/*
 * Shows the clear button only while the search box holds text, checking after every edit,
 * including the clearing done by ClearClickListener.
 */
package com.cmcc.groupcontacts.numbersearch.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	final NumberSearchActivity activity;

	SearchTextWatcher(NumberSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(final Editable editable) {
		if (activity.searchInput.getText().toString().equals("")) {
			activity.clearButton.setVisibility(View.GONE);
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The other two callbacks are required by TextWatcher and do nothing.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
