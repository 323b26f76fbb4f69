/*
 * Holds the AboutActivity given at construction and hands it to the static license-dialog method
 * on each click; the clicked view is not used.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * Forwards every click to AboutActivity.showLicenseDialog.
 */
final class AboutClickListener implements android.view.View.OnClickListener {

	final AboutActivity activity;
	
	AboutClickListener(AboutActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		AboutActivity.showLicenseDialog(activity);
	}
}
