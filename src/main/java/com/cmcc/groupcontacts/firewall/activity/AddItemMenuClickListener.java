/*
 * Opens the anchor view's context menu in add mode. The activity's selected view and rule are
 * cleared, and the anchor is tagged "add", before the menu is shown.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.view.View;

final class AddItemMenuClickListener implements View.OnClickListener {
	final View anchorView;
	final FilterListActivity activity;

	AddItemMenuClickListener(FilterListActivity activity, View anchorView) {
		this.activity = activity;
		this.anchorView = anchorView;
	}

	@Override
	public final void onClick(View v) {
		activity.selectedView = null;
		activity.selectedRule = null;
		anchorView.setTag("add");
		anchorView.showContextMenu();
	}
}
