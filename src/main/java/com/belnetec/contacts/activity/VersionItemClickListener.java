package com.belnetec.contacts.activity;

import android.view.View;
import android.widget.AdapterView;

final class VersionItemClickListener  implements AdapterView.OnItemClickListener
{
	VersionItemClickListener(BackupVersionSelectActivity v){
		activity = v;
	}
	
	private final BackupVersionSelectActivity activity;
    
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
    	String s = activity.adapter.getVersion(position);
    	BackupVersionSelectActivity.confirmRestoreVersion(activity, s);;
    }
}
