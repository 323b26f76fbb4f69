package com.cmcc.groupcontacts.firewall.activity;

import android.view.View;

/**
 * Sets isBlack to true, keeps the two tab buttons mutually selected, and then calls
 * loadFilterList.
 */
final class FilterShowAllListener implements View.OnClickListener {
	final FilterListActivity activity;

	FilterShowAllListener(FilterListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.isBlack = true;
		activity.blackButton.setSelected(activity.isBlack);
		activity.whiteButton.setSelected(!activity.isBlack);
		activity.loadFilterList();
	}
}
