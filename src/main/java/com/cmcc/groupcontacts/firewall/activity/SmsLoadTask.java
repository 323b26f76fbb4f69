/*
 * Loads SMS records on a background thread. A new ContactRecordDao is kept in the activity's
 * smsDao, where the delete listener finds it, and listRecords is returned. onPostExecute shows the
 * records in an SmsListAdapter, or sets a null adapter when the list is empty.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.os.AsyncTask;

import com.cmcc.groupcontacts.firewall.adapter.SmsListAdapter;
import com.cmcc.groupcontacts.firewall.dao.ContactRecordDao;
import com.cmcc.groupcontacts.firewall.model.SmsRecord;
import com.cmcc.groupcontacts.util.StringUtils;

import java.util.ArrayList;

final class SmsLoadTask extends AsyncTask {
	final SmsListActivity activity;

	SmsLoadTask(SmsListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] param) {
		activity.smsDao = new ContactRecordDao();
		return activity.smsDao.listRecords();
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList<SmsRecord> records = (ArrayList<SmsRecord>) result;
		if (!StringUtils.isEmptyList(records)) {
			activity.setAdapter(new SmsListAdapter(activity, records));
		} else {
			activity.setAdapter(null);
		}
	}
}
