package com.cmcc.groupcontacts.firewall.activity;

import android.os.AsyncTask;
import android.widget.ListAdapter;

import com.cmcc.groupcontacts.firewall.adapter.FilterListAdapter;
import com.cmcc.groupcontacts.firewall.dao.BlacklistDao;
import com.cmcc.groupcontacts.firewall.model.FilterListRecord;
import com.cmcc.groupcontacts.util.StringUtils;

import java.util.ArrayList;

/**
 * Loads filter rules in the background and shows them in the list.
 */
final class FilterLoadTask extends AsyncTask {
	final FilterListActivity activity;
	private boolean showAll = true;

	public FilterLoadTask(FilterListActivity activity, boolean showAll) {
		this.activity = activity;
		this.showAll = showAll;
	}

	@Override
	protected final Object doInBackground(Object[] param) {
		// firewallDao is kept on the activity because the add and edit dialog listeners save
		// through it.
		activity.firewallDao = new BlacklistDao();
		// showAll is passed straight to listByBlocked.
		return activity.firewallDao.listByBlocked(showAll);
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList<FilterListRecord> records = (ArrayList<FilterListRecord>) result;
		// A null or empty result sets a null adapter.
		if (!StringUtils.isEmptyList(records)) {
			FilterListAdapter adapter = new FilterListAdapter(activity,
					records);
			activity.setAdapter(adapter);
		} else {
			activity.setAdapter((ListAdapter) null);
		}
	}
}
