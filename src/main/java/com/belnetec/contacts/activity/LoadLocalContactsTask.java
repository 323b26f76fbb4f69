/*
 * Reads the phone's contacts and label groups into a BackupData and asks the user whether to
 * upload them. onPreExecute opens a ContactSyncDialog, doInBackground collects the data through
 * LabelManager, and onPostExecute either turns the dialog into an error with an OK button or
 * closes it and shows a prompt. Confirming that prompt hands the same BackupData to the activity's
 * uploadTask through UploadConfirmClickListener, so the contacts are not read a second time.
 */
package com.belnetec.contacts.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.ui.task.DialogTask;
import com.belnetec.contacts.label.manager.LabelManager;
import com.belnetec.contacts.restore.BackupData;

import java.util.List;

final class LoadLocalContactsTask extends DialogTask{

	LoadLocalContactsTask(ContactBackupActivity activity){
		this.activity = activity;
	}
	
	final ContactBackupActivity activity;
	/**
	 * Assigned only in onPreExecute and read by DismissDialogClickListener2, so the later
	 * callbacks assume onPreExecute has already run.
	 */
	ContactSyncDialog progressDialog;
	
	@Override
	protected final Object doInBackground(Object[] params) {
		
		try{
			//读取联系人数据
			List contacts = LabelManager.getContacts();
			
			//准备标签数据
			List groups = LabelManager.loadAllGroups();
			
			return new BackupData(contacts, groups);
		}
		catch(Exception e){
			ContactUtils.logException("", e);
			// Any exception while reading becomes null, which onPostExecute shows as the read
			// failure.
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
		progressDialog.getTextView().setText("读取本地联系人数据");
		
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		if (result == null){
			// 错误处理
			progressDialog.getProgressBar().setVisibility(View.GONE);
			progressDialog.getButton().setVisibility(View.VISIBLE);
			progressDialog.getButton().setText(R.string.button_ok);
			progressDialog.getTextView().setText("读取本地联系人数据失败");
			progressDialog.getButton().setOnClickListener(
					new DismissDialogClickListener2(LoadLocalContactsTask.this));
		}else{
			progressDialog.dismiss();
			
			BackupData backupData = (BackupData)result;
			
			List contacts = backupData.contacts;
			
			// With no contacts there is nothing to back up, so only a notice appears; with 37
			// contacts the prompt states that 37 will be sent.
			if (contacts.size() == 0){
				//本地联系人为0，无需备份
				new AlertDialog.Builder(activity).setTitle("温馨提醒")
					.setMessage("本机通信录联系人为空，无需备份。")
					.setPositiveButton(activity.getString(R.string.button_ok), null)
					.show();
			}else{
				//本地联系人备份确认
				new AlertDialog.Builder(activity).setTitle("温馨提醒")
					.setMessage(String.format("本机通信录%d位联系人即将备份云端，是否继续？", contacts.size()))
					.setPositiveButton(activity.getString(R.string.button_ok), 
							new UploadConfirmClickListener (LoadLocalContactsTask.this, result))
					.setNegativeButton(activity.getString(R.string.button_cancel), null)
					.show();
			}
		}
		
	}

	@Override
	public final void onProgressUpdate(Object value){
		progressDialog.getTextView().setText((String)value);
	}

}
