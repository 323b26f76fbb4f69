package cn.daltetix.groupContacts.mms.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Messages of a thread: received ones on the left, own ones on the right with their state.
 */
final class SessionAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private List items = new ArrayList();
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	SessionAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	final void setData(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.mms_session_list_item, parent, false);
		}
		SessionItem item = (SessionItem) items.get(position);
		boolean received = item.type == SessionItem.TYPE_INBOX;
		TextView body = (TextView) view.findViewById(R.id.session_item_body);
		TextView time = (TextView) view.findViewById(R.id.session_item_time);
		body.setText(item.body);
		body.setBackgroundResource(received ? R.color.mms_session_received : R.color.mms_session_sent);
		String text = timeFormat.format(new Date(item.date));
		if (item.type == SessionItem.TYPE_OUTBOX) {
			text += " " + context.getString(R.string.session_state_sending);
		} else if (item.type == SessionItem.TYPE_FAILED) {
			text += " " + context.getString(R.string.session_state_failed);
		}
		time.setText(text);
		((LinearLayout) view).setGravity(received ? Gravity.LEFT : Gravity.RIGHT);
		return view;
	}
}
