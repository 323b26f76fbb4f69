/*
 * Loads the black or white filter list off the UI thread. doInBackground replaces the activity's
 * firewallDao with a new BlacklistDao, which the dialog listeners later use to save and update
 * entries. onPostExecute shows the records in a FilterListAdapter.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.os.AsyncTask;

import com.cmcc.groupcontacts.firewall.adapter.FilterListAdapter;
import com.cmcc.groupcontacts.firewall.dao.BlacklistDao;
import com.cmcc.groupcontacts.firewall.model.FilterListRecord;
import com.cmcc.groupcontacts.util.StringUtils;

import java.util.ArrayList;

final class FilterLoadTask extends AsyncTask {
	final FilterListActivity activity;
	/**
	 * Defaults to true, but the constructor always sets it from its argument.
	 */
	private boolean isBlack = true;

	public FilterLoadTask(FilterListActivity activity, boolean isBlack) {
		this.activity = activity;
		this.isBlack = isBlack;
	}

	@Override
	protected final Object doInBackground(Object[] param) {
		activity.firewallDao = new BlacklistDao();
		// isBlack is passed straight to listByBlocked.
		return activity.firewallDao.listByBlocked(isBlack);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList<FilterListRecord> records = (ArrayList<FilterListRecord>) result;
		if (!StringUtils.isEmptyList(records)) {
			activity.setAdapter(new FilterListAdapter(activity, records));
		} else {
			activity.setAdapter(null);
		}
	}
}
