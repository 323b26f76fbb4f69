/*
 * Serializes a BackupData into an XML document, passes its bytes through DesCipher.encryptDes and
 * uploads the result as a new backup named from the contact count. onPreExecute opens a
 * ContactSyncDialog, doInBackground does the work and returns the contact list, and onPostExecute
 * always leaves the dialog open with an OK button that DismissUploadClickListener uses to close
 * it, showing either the count or an error.
 */
package com.belnetec.contacts.activity;

import android.view.View;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.DesCipher;
import cn.daltetix.groupContacts.xml.XmlDocument;
import cn.daltetix.groupContacts.xml.XmlElement;
import cn.daltetix.groupContacts.xml.XmlSerializer2;
import cn.daltetix.ui.task.DialogTask;
import com.belnetec.contacts.label.model.Contact;
import com.belnetec.contacts.label.model.GroupEntry;
import com.belnetec.contacts.restore.BackupData;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.List;

final class UploadContactsTask extends DialogTask{

	UploadContactsTask(ContactBackupActivity activity){
		this.activity = activity;
	}
	
	final ContactBackupActivity activity;
	ContactSyncDialog progressDialog;
	
	@Override
	protected final Object doInBackground(Object[] params) {
		
		// params[0] must be a BackupData, such as the one LoadLocalContactsTask builds; anything
		// else throws and ends as the failure result.
		try{
			//读取联系人
			List contacts = ((BackupData)params[0]).contacts;
			
			//标签列表
			List groups = ((BackupData)params[0]).groups;
			
			//计算xml内容
			ByteArrayOutputStream bakData = new ByteArrayOutputStream();	

			//序列化文档
			XmlSerializer2 xmlSerializer = new XmlSerializer2();
			
			// The document is one root holding a single groups element, with a group child per
			// label, followed by one contact element per contact.
			XmlElement xmlRoot = new XmlElement("root");

			//保存所有标签组信息
			XmlElement xmlGroups = new XmlElement("groups");
			Iterator gi = groups.iterator();
			while(gi.hasNext()){
				GroupEntry groupEntry = (GroupEntry)gi.next();
				
				XmlElement xmlGroup = new XmlElement("group");
				groupEntry.save(xmlGroup);
				xmlGroups.addChild(xmlGroup);
			}
			xmlRoot.addChild(xmlGroups);

			//保存联系人列表
			XmlElement xmlContact;
			Iterator ci = contacts.iterator();
			while(ci.hasNext()){
				Contact contactEntry = (Contact)ci.next();
				xmlContact = new XmlElement("contact");

				contactEntry.saveTo(xmlContact);
				xmlRoot.addChild(xmlContact);
			}

			//构建xml并写入流
			XmlDocument contactsDocument = new XmlDocument(xmlRoot);

			XmlSerializer2.write(contactsDocument, bakData);

			// The file name comes from buildBackupFileName with the contact count; an upload
			// exception skips the return below, so no success is shown.
			ContactApi.getInstance().backupContacts(DesCipher.encryptDes(bakData.toByteArray(), "BACKUP_KEY_PLACEHOLDER"), ContactBackupActivity.buildBackupFileName(contacts.size()));
			
			return contacts;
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
		progressDialog.getTextView().setText("备份数据至云端...");
		
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		progressDialog.getProgressBar().setVisibility(View.GONE);
		progressDialog.getButton().setVisibility(View.VISIBLE);
		progressDialog.getButton().setText(R.string.button_ok);
		progressDialog.getButton().setOnClickListener(
				new DismissUploadClickListener(UploadContactsTask.this));
		
		// Success is told by the result type: the returned contact list gives the count, so 12
		// contacts show a success for 12, while null shows the error.
		if (result instanceof List){
			List list = (List)result;
			progressDialog.getTextView().setText("成功备份" + list.size() + "条联系人数据到云端");
		}else{
			progressDialog.getTextView().setText("上传过程中出现错误，通信录备份失败");
		}
	}
}
