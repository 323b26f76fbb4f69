/*
 * Makes the tapped view, the search box, focusable also in touch mode and then requests focus for
 * it.
 */
package com.cmcc.groupcontacts.numbersearch.activity;

import android.view.View;

final class FocusClickListener implements View.OnClickListener {
	final NumberSearchActivity activity;

	FocusClickListener(final NumberSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.requestFocus();
	}
}
