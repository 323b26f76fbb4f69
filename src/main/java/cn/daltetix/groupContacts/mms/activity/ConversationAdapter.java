package cn.daltetix.groupContacts.mms.activity;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;

import cn.daltetix.groupContacts.R;

/**
 * Conversation rows (MmsSmsListItem) over the cursor of the conversation query.
 */
final class ConversationAdapter extends CursorAdapter implements AbsListView.RecyclerListener {

	ConversationListener callback;
	private DataProvider dataProvider;
	private final LayoutInflater inflater;

	ConversationAdapter(Context context) {
		super(context, null, false);
		inflater = LayoutInflater.from(context);
	}

	final void setDataProvider(DataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(R.layout.mms_conversation_list_item, parent, false);
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		MmsSmsListItem listItem = (MmsSmsListItem) view;
		listItem.setListener(callback);
		listItem.bindItem(new ConversationItem(context, cursor));
	}

	@Override
	public final void onMovedToScrapHeap(View view) {
		((MmsSmsListItem) view).detachListener();
	}

	@Override
	protected final void onContentChanged() {
		Cursor cursor = getCursor();
		if (cursor != null && !cursor.isClosed() && dataProvider != null) {
			dataProvider.onContentChanged(this);
		}
	}
}
