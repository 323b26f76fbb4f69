/*
 * Runs from the SIM import dialog's button. It loads the SIM contacts, counts them and shows a
 * second dialog with either the count or a no-contacts note.
 */
package com.belnetec.contacts.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.daltetix.groupContacts.R;
import com.belnetec.contacts.label.manager.LabelManager;
import com.belnetec.contacts.restore.SimContacts;

final class MainMoreDialogOkListener implements DialogInterface.OnClickListener 
{
	
	
	final MainMoreFunctionActivity activity;

	
	MainMoreDialogOkListener(MainMoreFunctionActivity activity)
	{
		this.activity = activity;
		
	}

	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The loading and counting run on the UI thread, inside the click callback.
		int count = LabelManager.countContacts(SimContacts.loadSimContacts());

		String content = null;
		// A count of 3 becomes the format argument of SIM_CONTACT_IMPORT_CONTENT, while a count of
		// zero or less picks SIM_CONTACT_IMPORT_NO instead.
		if (count > 0)
			content = String.format(activity.getString(R.string.SIM_CONTACT_IMPORT_CONTENT), new Object[] { Integer.valueOf(count) });
		else
			content = activity.getString(R.string.SIM_CONTACT_IMPORT_NO);		

		// The only button has no listener, so it just closes this dialog.
		new AlertDialog.Builder(activity)
			.setTitle(activity.getString(R.string.SIM_CONTACTS_IMPORT_TITLE))
			.setMessage(content)
			.setNegativeButton(activity.getString(R.string.button_ok), null)
			.show();				
	}	
}
