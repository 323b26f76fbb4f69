/*
 * Saves call records to the blacklist store on a background thread while a horizontal progress
 * dialog shows the share done, then reports the result and closes the screen. onPreExecute builds
 * the dialog on the UI thread. doInBackground saves each record through the activity's
 * blacklistDao with its isBlack flag and publishes a percentage. onPostExecute dismisses the
 * dialog, shows a toast and finishes the context. The total field is set in doInBackground and
 * read in onPostExecute.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import com.cmcc.groupcontacts.firewall.model.CallRecord;
import com.cmcc.groupcontacts.util.StringFormatter;

final class AddEntriesTask extends AsyncTask {
	private BaseActivity context;
	private ProgressDialog progressDialog;
	private int total;
	final SelectFromCallLogActivity activity;

	public AddEntriesTask(SelectFromCallLogActivity activity, BaseActivity context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	protected final Object doInBackground(Object[] param) {
		total = param.length;
		int count = 0;
		for (int i = 0; i < total; ++i) {
			CallRecord record = (CallRecord) param[i];
			if (activity.blacklistDao.saveCallRecord(record, activity.isBlack) >= 0) {
				count++;
			}
			// The percentage is taken from the index before the record counts as done, so 4
			// records show 0, 25, 50 and 75.
			publishProgress(new Integer[] { i * 100 / total });
		}
		return count;
	}

	@Override
	protected final void onCancelled() {
		progressDialog.cancel();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Integer success = (Integer) result;
		if (activity != null && !activity.isFinishing()) {
			progressDialog.dismiss();
		}
		String msg;
		// Equal counts give the single-count message; otherwise successes and failures (total
		// minus successes) are both shown.
		if (success == total) {
			msg = StringFormatter.format("成功添加{0}个名单", total);
		} else {
			msg = StringFormatter.format("添加名单成功{0}个，失败{1}个", success,
					total - success);
		}
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		context.finish();
	}

	@Override
	protected final void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle(R.string.processing);
		progressDialog.setMax(100);
		progressDialog.setProgress(0);
		progressDialog.setMessage(String.format(context
				.getString(R.string.processing_info), String.valueOf(0)));
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		Integer[] progress = (Integer[]) values;
		progressDialog.setProgress(progress[0]);
		progressDialog.setMessage(String.format(context
				.getString(R.string.processing_info), String
				.valueOf(progress[0])));
	}
}
