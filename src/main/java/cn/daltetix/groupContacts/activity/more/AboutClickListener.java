package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * Forwards every click to AboutActivity.showLicenseDialog.
 */
final class AboutClickListener implements android.view.View.OnClickListener {

	final AboutActivity activity;
	
	AboutClickListener(AboutActivity activity2){
		this.activity = activity2;
	}
	
	@Override
	public final void onClick(View paramView) {
		AboutActivity.showLicenseDialog(activity);
	}
}
