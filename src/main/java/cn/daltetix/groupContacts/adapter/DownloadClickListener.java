/*
 * Toggles the silent flag of the UpdateConfig carried as the clicked view's tag, resets its retry
 * count to 0, and refreshes GroupDownloadAdapter so the checkbox redraws from the flag.
 */
package cn.daltetix.groupContacts.adapter;

import android.view.View;

import cn.daltetix.groupContacts.model.UpdateConfig;

final class DownloadClickListener implements View.OnClickListener {
	final GroupDownloadAdapter adapter;
	DownloadClickListener(GroupDownloadAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(final View v) {
		final Object tag = v.getTag();
		UpdateConfig item = (UpdateConfig)tag;
	
		if (item != null) {
			item.setSilent(!item.isSilent());
			item.setRetryCount(0);
			item.setSilent(item.isSilent());
			adapter.notifyDataSetChanged();
		}
		
	}
}
