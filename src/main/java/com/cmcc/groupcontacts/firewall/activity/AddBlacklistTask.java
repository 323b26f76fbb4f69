/*
 * Adds contacts to the black or white filter list on a background thread while a horizontal
 * progress dialog shows how far it has got. onPreExecute builds the dialog on the UI thread.
 * doInBackground saves each ContactInfo argument through the activity's firewallDao and publishes
 * a percentage. onPostExecute closes the dialog, reloads the activity's list and shows a toast
 * with the success or failure counts. The total field is set in doInBackground and read again in
 * onPostExecute.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.model.ContactInfo;

import com.cmcc.groupcontacts.firewall.model.CallRecord;
import com.cmcc.groupcontacts.util.StringFormatter;

final class AddBlacklistTask extends AsyncTask {
  public AddBlacklistTask(FilterListActivity activity, BaseActivity context) {
    this.activity = activity;
    this.context = context;
  }

  final FilterListActivity activity;
  private int total;
  private ProgressDialog progressDialog;
  private BaseActivity context;

  @Override
  protected final Object doInBackground(Object[] args) {
    total = args.length;
    int affectedCount = 0;
    for (int i = 0; i < total; i++) {
      // 插入该名单
      ContactInfo contact = (ContactInfo)args[i];
      CallRecord record = new CallRecord();
      record.setNumber(contact.getPhone());
      record.setName(contact.getName());
      // saveCallRecord returns -1 when it fails, so only non-negative ids count as added.
      if (this.activity.firewallDao.saveCallRecord(record, this.activity.isBlack) >= 0)
        affectedCount++;
      // 显示进度更新
      publishProgress(new Integer[] { i * 100 / total });
    }
    // 返回插入成功的名单数量
    return affectedCount;
  }

  @Override
  protected final void onCancelled() {
    progressDialog.cancel();
  }

  @Override
  protected final void onPostExecute(Object result) {
    int affectedCount = (Integer)result;
    //如果界面仍然打开，则关闭进度条
    if (this.activity != null && !this.activity.isFinishing())
      progressDialog.dismiss();
    this.activity.loadFilterList();
    // 显示结果
    String msg = affectedCount == total ?
        StringFormatter.format("成功添加{0}个名单", total) :
          StringFormatter.format("添加名单成功{0}个，失败{1}个", affectedCount, total - affectedCount);
    
    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
  }

  @Override
  protected final void onPreExecute() {
    progressDialog = new ProgressDialog(context);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    progressDialog.setTitle(R.string.processing);
    progressDialog.setMax(100);
    progressDialog.setProgress(0);
    String format = context.getString(R.string.processing_info);
    progressDialog.setMessage(String.format(format, String.valueOf(0)));
    progressDialog.setCancelable(true);
    progressDialog.show();
  }

  @Override
  protected final void onProgressUpdate(Object[] values) {
    Integer[] progress = (Integer[])values;
    progressDialog.setProgress(progress[0]);
    String format = context.getString(R.string.processing_info);
    progressDialog.setMessage(String.format(format, String.valueOf(progress[0])));
  }
}
