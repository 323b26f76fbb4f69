/*
 * Forwards right-button taps to the owner's actionListener, which setActionListener assigns before
 * attaching this listener.
 */
package cn.daltetix.groupContacts.view;

import android.view.View;

final class TitlePanelActionListener implements View.OnClickListener {
	final TitlePanel owner;

	TitlePanelActionListener(TitlePanel panel) {
		this.owner = panel;
	}

	@Override
	public void onClick(View v) {
		owner.actionListener.onAction();
	}
}
