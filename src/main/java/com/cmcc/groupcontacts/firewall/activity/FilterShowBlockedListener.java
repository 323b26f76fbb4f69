package com.cmcc.groupcontacts.firewall.activity;

import android.view.View;

/**
 * Sets isBlack to false, keeps the two tab buttons mutually selected, and then calls
 * loadFilterList.
 */
final class FilterShowBlockedListener implements View.OnClickListener {
	final FilterListActivity activity;

	FilterShowBlockedListener(FilterListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.isBlack = false;
		activity.blackButton.setSelected(activity.isBlack);
		activity.whiteButton.setSelected(!activity.isBlack);
		activity.loadFilterList();
	}
}
