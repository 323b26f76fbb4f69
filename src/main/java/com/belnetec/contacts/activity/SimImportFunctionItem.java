/*
 * An entry that asks for confirmation in an AlertDialog before any SIM contacts are read.
 */
package com.belnetec.contacts.activity;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.shortcut.Shortcut;

final class SimImportFunctionItem extends Shortcut 
{
	
	final MainMoreFunctionActivity activity;

	
	SimImportFunctionItem(MainMoreFunctionActivity activity, CharSequence title, Drawable icon)
	{
		super(title, icon);
		
		this.activity = activity;		
	}


	@Override
	public final void launch()
	{
		// The negative button, labelled ok, runs MainMoreDialogOkListener to count and report the
		// SIM contacts; the positive button, labelled cancel, has no listener and only closes the
		// dialog.
		new AlertDialog.Builder(activity)
			.setTitle(activity.getString(R.string.SIM_CONTACTS_IMPORT_TITLE))
			.setMessage(activity.getString(R.string.SIM_CONTACTS_IMPORT_DESC))
			.setNegativeButton(activity.getString(R.string.button_ok), new MainMoreDialogOkListener(activity))
			.setPositiveButton(activity.getString(R.string.button_cancel), null)
			.show();				
	}	
}
