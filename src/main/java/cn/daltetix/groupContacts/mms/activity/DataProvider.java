package cn.daltetix.groupContacts.mms.activity;

/**
 * Told by the conversation adapter when the data behind its cursor changed.
 */
interface DataProvider {

	void onContentChanged(ConversationAdapter adapter);
}
