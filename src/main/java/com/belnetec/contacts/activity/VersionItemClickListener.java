/*
 * Turns a tap on a row of the backup picker into a restore confirmation: the row position is
 * mapped through the adapter's getVersion and passed to confirmRestoreVersion.
 */
package com.belnetec.contacts.activity;

import android.view.View;
import android.widget.AdapterView;

final class VersionItemClickListener  implements AdapterView.OnItemClickListener
{
	VersionItemClickListener(BackupVersionSelectActivity activity){
		this.activity = activity;
	}
	
	private final BackupVersionSelectActivity activity;
    
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
    	BackupVersionSelectActivity.confirmRestoreVersion(activity, activity.adapter.getVersion(position));
    }
}
