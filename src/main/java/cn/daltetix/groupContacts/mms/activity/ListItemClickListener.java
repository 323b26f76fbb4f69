package cn.daltetix.groupContacts.mms.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a conversation opens its thread.
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {

	final MmsSmsListActivity activity;

	ListItemClickListener(MmsSmsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		MmsSmsListActivity.onConversationClick(activity, position);
	}
}
