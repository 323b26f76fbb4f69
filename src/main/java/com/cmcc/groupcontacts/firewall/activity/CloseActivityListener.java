/*
 * Click listener that only finishes the call-log selection activity, so nothing is added.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.view.View;

final class CloseActivityListener implements View.OnClickListener {
	final SelectFromCallLogActivity activity;

	CloseActivityListener(SelectFromCallLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
