package cn.daltetix.groupContacts.mms.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

/**
 * Runs the conversation query in the background and gives the result to the list's adapter.
 */
final class ConversationQueryHandler extends AsyncQueryHandler {

	final MmsSmsListActivity activity;

	ConversationQueryHandler(MmsSmsListActivity activity, ContentResolver resolver) {
		super(resolver);
		this.activity = activity;
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
		if (activity.isFinishing()) {
			// The screen is closing: the cursor is not shown.
			if (cursor != null) {
				cursor.close();
			}
			return;
		}
		activity.adapter.changeCursor(cursor);
	}
}
