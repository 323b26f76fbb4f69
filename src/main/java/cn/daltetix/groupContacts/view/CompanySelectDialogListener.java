package cn.daltetix.groupContacts.view;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import cn.daltetix.groupContacts.model.SettingsItem;

final class CompanySelectDialogListener implements DialogInterface.OnClickListener {
	final CompanySelectParam owner;

	CompanySelectDialogListener(CompanySelectParam param) {
		this.owner = param;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes both companyNames and companies, so the two lists must stay in the same
		// order. The company code is stored, not the position.
		owner.descView.setText(owner.companyNames[which]);
		SharedPreferences.Editor editor = owner.prefs.edit();
		owner.selectedIndex = which;
		editor.putString("cn.daltetix.groupContacts.default_company", ((SettingsItem) owner.companies.get(which)).getCode());
		editor.commit();
		dialog.dismiss();
	}
}
