/*
 * Loads recent calls for selection on a background thread and keeps a new BlacklistDao in the
 * activity's blacklistDao, which AddEntriesTask later uses to save the chosen records.
 * onPostExecute shows the calls in a CallLogSelectAdapter. It also wires the OK button to
 * AddSelectedClickListener, which reads that adapter back through this task's activity.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.os.AsyncTask;
import android.view.View;

import cn.daltetix.groupContacts.R;
import com.cmcc.groupcontacts.firewall.adapter.CallLogSelectAdapter;
import com.cmcc.groupcontacts.firewall.dao.BlacklistDao;
import com.cmcc.groupcontacts.firewall.model.CallRecord;
import com.cmcc.groupcontacts.util.StringUtils;

import java.util.ArrayList;

final class CallLogLoadTask extends AsyncTask {
	final SelectFromCallLogActivity activity;

	CallLogLoadTask(SelectFromCallLogActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] param) {
		activity.blacklistDao = new BlacklistDao();
		return activity.blacklistDao.listRecentCalls();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList<CallRecord> records = (ArrayList<CallRecord>) result;
		View okButton = activity.findViewById(R.id.btn_ok);
		if (!StringUtils.isEmptyList(records)) {
			activity.setAdapter(new CallLogSelectAdapter(activity, records));
			okButton.setOnClickListener(new AddSelectedClickListener(this));
			okButton.setEnabled(true);
		} else {
			// With no recent calls the OK button stays disabled, so nothing can be submitted.
			activity.setAdapter(null);
			okButton.setEnabled(false);
		}
	}

}
