package cn.daltetix.groupContacts.activity.more;

import android.content.DialogInterface;

import cn.daltetix.groupContacts.model.tree.TreeNode;

/**
 * Passes the chosen menu index and the TreeNode the menu was opened for to the static
 * onOperationSelected, so one listener serves every option in the list dialog.
 */
final class ContactsClassOptionListener implements
		DialogInterface.OnClickListener {
	final ContactsClassSettingActivity activity;
	final TreeNode classInfo;
	
	ContactsClassOptionListener(ContactsClassSettingActivity activity, TreeNode classInfo)
	{
		this.activity = activity;
		this.classInfo = classInfo;
	}
	
	@Override 
   public final void onClick(DialogInterface dialog, int which) { 
		ContactsClassSettingActivity.onOperationSelected(activity, classInfo, which);
   } 
}
