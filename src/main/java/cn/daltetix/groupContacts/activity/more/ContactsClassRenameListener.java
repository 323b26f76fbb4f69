/*
 * Renames the category held by the TreeNode to the trimmed dialog text, using its node id narrowed
 * to int as the key. The groups are reloaded and message 0 is sent to redraw the list only when
 * ClassDao reports success.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.DialogInterface;

import cn.daltetix.groupContacts.data.ClassDao;
import cn.daltetix.groupContacts.model.tree.TreeNode;

final class ContactsClassRenameListener implements
		DialogInterface.OnClickListener {
	final ContactsClassSettingActivity activity;
	final TreeNode classInfo;
	
	ContactsClassRenameListener(ContactsClassSettingActivity activity, TreeNode classInfo)
	{
		this.activity = activity;
		this.classInfo = classInfo;
	}
	
	@Override 
    public final void onClick(DialogInterface dialog, int which) { 
    	String newName = activity.groupNameInput.getText().toString().trim();
    	if(ClassDao.renameClass((int)classInfo.getData().getNodeId(), newName))
    	{
    		activity.contactItems = ClassDao.loadGroups();
    		activity.handler.sendEmptyMessage(0);
    	}
	} 
}
