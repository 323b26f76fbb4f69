/*
 * Passes a remove-button tap to the adapter's listener with the tagged version string, and does
 * nothing if no listener is set.
 */
package com.belnetec.contacts.adapter;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	
	final BackupVersionAdapter adapter;

	DeleteClickListener(BackupVersionAdapter adapter)
	{
		this.adapter = adapter;
	}

	public final void onClick(View v)
	{
		if (adapter.listener != null) {
			adapter.listener.onDeleteVersion((String)v.getTag());
		}
	}
}
