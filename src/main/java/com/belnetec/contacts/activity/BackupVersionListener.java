package com.belnetec.contacts.activity;

import com.belnetec.contacts.adapter.VersionDeleteListener;

/**
 * Forwards a delete request for one backup version to the activity's static deleteVersion.
 */
final class BackupVersionListener implements VersionDeleteListener 
{
	
	final BackupVersionManageActivity activity;


	BackupVersionListener(BackupVersionManageActivity a)
	{
		activity = a;
		
	}

	
	@Override
	public final void onDeleteVersion(String version)
	{
		BackupVersionManageActivity.confirmDeleteVersion(activity, version);
	}
}
