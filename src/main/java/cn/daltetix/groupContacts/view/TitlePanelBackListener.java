/*
 * Left-button handler that calls onBackPressed on the activity bound through the owner's
 * setActivity.
 */
package cn.daltetix.groupContacts.view;

import android.view.View;

final class TitlePanelBackListener implements View.OnClickListener {
	final TitlePanel owner;

	TitlePanelBackListener(TitlePanel p) {
		this.owner = p;
	}

	@Override
	public void onClick(View v) {
		owner.activity.onBackPressed();
	}
}
