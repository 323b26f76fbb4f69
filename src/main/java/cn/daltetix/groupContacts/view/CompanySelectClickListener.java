/*
 * Tap handler that opens the owner's company selection dialog through showCompanyDialog; it holds
 * no other state.
 */
package cn.daltetix.groupContacts.view;

import android.view.View;

final class CompanySelectClickListener implements View.OnClickListener {
	final CompanySelectParam owner;

	CompanySelectClickListener(CompanySelectParam param) {
		this.owner = param;
	}

	@Override
	public void onClick(View v) {
		owner.showCompanyDialog();
	}
}
