/*
 * Empties the search box when the clear button is tapped; SearchTextWatcher then sees empty text
 * and hides the button again.
 */
package com.cmcc.groupcontacts.numbersearch.activity;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
	final NumberSearchActivity activity;

	ClearClickListener(final NumberSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		this.activity.searchInput.setText("");
		this.activity.searchInput.forceLayout();
	}
}
