/*
 * Loads the call list off the UI thread. doInBackground creates a new CallLogDao, keeps it in the
 * activity's callRecordDao for the delete listener, and returns listCallLogs. onPostExecute binds
 * the records to a CallListAdapter.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.os.AsyncTask;

import com.cmcc.groupcontacts.firewall.adapter.CallListAdapter;
import com.cmcc.groupcontacts.firewall.dao.CallLogDao;
import com.cmcc.groupcontacts.firewall.model.CallListRecord;
import com.cmcc.groupcontacts.util.StringUtils;

import java.util.ArrayList;

final class CallLoadTask extends AsyncTask {
	final CallListActivity activity;
	
	CallLoadTask(CallListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object[] param) {
		activity.callRecordDao = new CallLogDao();
		return activity.callRecordDao.listCallLogs();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList<CallListRecord> records = (ArrayList<CallListRecord>) result;
		// An empty result sets the adapter to null rather than an empty adapter.
		if(!StringUtils.isEmptyList(records)) {
			activity.setAdapter(new CallListAdapter(activity, records));
		} else {
			activity.setAdapter(null);
		}
	}

}
