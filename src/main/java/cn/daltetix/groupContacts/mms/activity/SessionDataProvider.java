package cn.daltetix.groupContacts.mms.activity;

/**
 * Queries the conversations again when the adapter's data changed.
 */
final class SessionDataProvider implements DataProvider {

	final MmsSmsListActivity activity;

	SessionDataProvider(MmsSmsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onContentChanged(ConversationAdapter adapter) {
		activity.refreshConversations();
	}
}
