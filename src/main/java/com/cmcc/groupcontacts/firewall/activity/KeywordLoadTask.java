/*
 * Loads the keyword list off the UI thread and hands the result to the activity's list adapter.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.os.AsyncTask;

import com.cmcc.groupcontacts.firewall.adapter.KeywordListAdapter;
import com.cmcc.groupcontacts.firewall.dao.KeywordDao;
import com.cmcc.groupcontacts.util.StringUtils;

import java.util.ArrayList;

final class KeywordLoadTask extends AsyncTask {
	final FirewallConfigKeywordsActivity activity;

	public KeywordLoadTask(FirewallConfigKeywordsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		// The activity's keywordDao stays null until this runs, and KeywordSaveListener reads it
		// for its duplicate checks and writes.
		activity.keywordDao = new KeywordDao();
		return activity.keywordDao.listKeywords();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList keywords = (ArrayList) result;
		// When isEmptyList holds for the result, the adapter is set to null instead of wrapping an
		// empty list.
		if (!StringUtils.isEmptyList(keywords)) {
			activity.setAdapter(new KeywordListAdapter(activity, keywords));
		} else {
			activity.setAdapter(null);
		}
	}
}
