/*
 * Save handler for the keyword dialog. Empty or duplicate text is rejected with a toast. Otherwise
 * it inserts a new KeywordRecord or renames the selected one through the activity's keywordDao.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.firewall.model.KeywordRecord;
import com.cmcc.groupcontacts.util.DialogUtils;
import com.cmcc.groupcontacts.util.StringUtils;

final class KeywordSaveListener implements DialogInterface.OnClickListener {
	final FirewallConfigKeywordsActivity activity;
	final TextView keywordView;
	final boolean isNew;

	KeywordSaveListener(FirewallConfigKeywordsActivity activity, TextView keywordView, boolean isAdd) {
		this.activity = activity;
		this.keywordView = keywordView;
		isNew = isAdd;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// dismissDialog is called with false before validation, and with true only once the input
		// passes. Empty and duplicate entries therefore take only the false call.
		DialogUtils.dismissDialog(dialog, false);
		String keywords = keywordView.getText().toString();
		if (StringUtils.isEmptyString(keywords))
			Toast.makeText(activity, "关键字不允许为空", Toast.LENGTH_SHORT).show();
		else if (activity.keywordDao.findByKeyword(keywords) != null)
			Toast.makeText(activity, "此关键字已经存在", Toast.LENGTH_SHORT).show();
		else {
			DialogUtils.dismissDialog(dialog, true);
			if (isNew) {
				KeywordRecord keyword = new KeywordRecord();
				keyword.setKeywords(keywords);

				// A non-negative insert result counts as success and triggers a full reload. A
				// negative result only shows the failure toast.
				if (activity.keywordDao.insert(keyword) >= 0) {
					activity.reloadKeywords();
					Toast.makeText(activity, R.string.insert_ok, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, R.string.insert_fail, Toast.LENGTH_SHORT).show();
				}
			} else {
				// The selected record is changed in place, so on success notifying the adapter is
				// enough to redraw it without a reload.
				activity.selectedKeyword.setKeywords(keywords);

				if (activity.keywordDao.updateKeyword(activity.selectedKeyword) >= 0) {
					activity.getFilterAdapter().notifyDataSetChanged();
					Toast.makeText(activity, R.string.insert_ok, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, R.string.insert_fail, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
