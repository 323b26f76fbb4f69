/*
 * Bound to the refresh image; on tap it only sets the location label to the common_get_location
 * string resource.
 */
package com.cmcc.groupcontacts.numbersearch.activity;

import android.view.View;

import cn.daltetix.groupContacts.R;

final class LocationClickListener implements View.OnClickListener {
	final NumberSearchActivity activity;

	LocationClickListener(NumberSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.locationView.setText(this.activity.getResources().getString(R.string.common_get_location));
	}
}
