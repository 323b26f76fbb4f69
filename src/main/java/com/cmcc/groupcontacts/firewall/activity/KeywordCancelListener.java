/*
 * Cancel handler for the keyword edit dialog. It calls DialogUtils.dismissDialog with true, the
 * same flag KeywordSaveListener passes once input is accepted.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.content.DialogInterface;

import com.cmcc.groupcontacts.util.DialogUtils;

final class KeywordCancelListener implements DialogInterface.OnClickListener {
	final FirewallConfigKeywordsActivity activity;

	KeywordCancelListener(FirewallConfigKeywordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DialogUtils.dismissDialog(dialog, true);
	}
}
