/*
 * Checks how many backups already exist on the server before a new one is made. onPreExecute opens
 * a ContactSyncDialog, doInBackground fetches the "contactsbak" file list, and onPostExecute
 * either shows an error in that dialog, warns that the limit is reached, or starts the activity's
 * loadContactsTask. The dialog is kept in a package field so that DismissDialogClickListener can
 * close it, and the activity field lets ConfirmBackupClickListener reach the version manager.
 */
package com.belnetec.contacts.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.ui.task.DialogTask;

final class CheckBackupVersionTask extends DialogTask{

	CheckBackupVersionTask(ContactBackupActivity activity){
		this.activity = activity;
	}
	
	final ContactBackupActivity activity;
	/**
	 * Set only in onPreExecute; onPostExecute and onProgressUpdate dereference it, so they rely on
	 * onPreExecute having run first.
	 */
	ContactSyncDialog progressDialog;
	
	@Override
	protected final Object doInBackground(Object[] params) {
		
		try{
			String[] backups = ContactApi.getInstance().getFileList("contactsbak");
			
			// A null list counts as no backups, so the check passes and loading goes ahead; only
			// an exception yields the null failure result.
			if (backups == null){
				backups = new String[0];
			}
			
			return backups;
		}
		catch(Exception e){
			ContactUtils.logException("", e);
			return null;
		}
	}
	@Override
	public final void onPreExecute(){
		progressDialog = new ContactSyncDialog(activity);
		
		progressDialog.show();
		
		progressDialog.getProgressBar().setVisibility(View.VISIBLE);
		progressDialog.getButton().setVisibility(View.GONE);
		progressDialog.getTitlePanel().setTitle("通信录备份");
		progressDialog.getTextView().setText("检查备份版本...");
		
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		if (result == null){
			// 错误处理
			progressDialog.getProgressBar().setVisibility(View.GONE);
			progressDialog.getButton().setVisibility(View.VISIBLE);
			progressDialog.getButton().setText(R.string.button_ok);
			progressDialog.getTextView().setText("检查备份版本失败");
			progressDialog.getButton().setOnClickListener(
					new DismissDialogClickListener(CheckBackupVersionTask.this));
		}else{
			progressDialog.dismiss();
			
			String[] backups = (String[])result;
			
			// Five is the cap: with 4 backups loading starts, while with 5 or more the user is
			// offered the version manager instead.
			if (backups.length >= 5){
				//备份版本已达上限，警告
				new AlertDialog.Builder(activity).setTitle("联系人备份")
					.setMessage("云端备份版本已经达到5份，请先删除部分历史备份后再进行此操作")
					.setPositiveButton(activity.getString(R.string.button_ok), 
							new ConfirmBackupClickListener (CheckBackupVersionTask.this))
					.setNegativeButton(activity.getString(R.string.button_cancel), null)
					.show();
			}else{
				activity.loadContactsTask.executeWithoutDialog();
			}
		}
		
	}

	@Override
	public final void onProgressUpdate(Object value){
		progressDialog.getTextView().setText((String)value);
	}

}
