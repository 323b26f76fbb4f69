/*
 * No-op button listener; giving the network warning dialog a positive button with this listener
 * lets the user close the dialog with no further action.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.DialogInterface;

/**
 * 对话框点击监听器
 */
final class EmptyDialogClickListener implements
		DialogInterface.OnClickListener {
	final SmsSendConfirmListener outer;
	
	EmptyDialogClickListener(SmsSendConfirmListener outer)
	{
		this.outer = outer;
	}
	
	@Override 
    public final void onClick(DialogInterface dialog, int which) { 	} 
}
