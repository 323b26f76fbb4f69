/*
 * Passes a delete request for one backup version from the adapter to the activity's static
 * confirmDeleteVersion, together with the activity and the version name.
 */
package com.belnetec.contacts.activity;

import com.belnetec.contacts.adapter.VersionDeleteListener;

final class BackupVersionListener implements VersionDeleteListener 
{
	
	final BackupVersionManageActivity activity;


	BackupVersionListener(BackupVersionManageActivity activity)
	{
		this.activity = activity;
		
	}

	
	@Override
	public final void onDeleteVersion(String version)
	{
		BackupVersionManageActivity.confirmDeleteVersion(activity, version);
	}
}
