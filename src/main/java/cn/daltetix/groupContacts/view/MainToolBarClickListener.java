/*
 * Pairs a toolbar with a destination class that is fixed at construction; the bar decides what
 * navigating to that class does.
 */
package cn.daltetix.groupContacts.view;

import android.view.View;

/**
 * Each tap passes target to bar.navigateTo.
 */
final class MainToolBarClickListener implements View.OnClickListener {

	final MainToolBar bar;

	final Class target;

	MainToolBarClickListener(MainToolBar bar, Class target) {
		this.bar = bar;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		bar.navigateTo(target);
	}
}
