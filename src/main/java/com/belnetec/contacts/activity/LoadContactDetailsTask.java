/*
 * Loads the attributes of the detail activity's current contactId through its loadAttrib method
 * and does nothing afterwards.
 */
package com.belnetec.contacts.activity;

import cn.daltetix.ui.task.DialogTask;

final class LoadContactDetailsTask extends DialogTask
{
	LoadContactDetailsTask(ContactDetailsActivity activity){
		this.activity = activity;
	}
	
	private final ContactDetailsActivity activity;
	
    @Override
    protected final Object doInBackground(Object[] aobj)
    {
        // The body returns on its first pass, so loadAttrib runs once.
        while (true) 
        {
            activity.loadAttrib(activity.contactId);

            return null;
        }

    }

    @Override
    protected final void onPostExecute(Object obj)
    {
    }

}
