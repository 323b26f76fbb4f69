/*
 * Dialog button handler that passes the dialog to DialogUtils.dismissDialog with true; onClick
 * does not use the stored activity.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.content.DialogInterface;

import com.cmcc.groupcontacts.util.DialogUtils;

final class FilterCancelListener implements DialogInterface.OnClickListener {
	final FilterListActivity activity;

	FilterCancelListener(FilterListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DialogUtils.dismissDialog(dialog, true);
	}
}
