/*
 * Shows the text of each HolidayItem in a holidaysms_list_item row. The row's TextView is cached
 * in a HolidaySmsHolder stored as the view tag.
 */
package cn.daltetix.groupContacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.model.HolidayItem;

import java.util.List;

public final class HolidaySmsAdapter extends BaseAdapter {
	Context context;
	private List items;
	private LayoutInflater inflater;

	public HolidaySmsAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// A null list gives zero rows, although getItem and getView read the list without checking
		// it.
		return items == null ? 0 : items.size();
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
		HolidaySmsHolder holder = null;
		HolidayItem holiday = (HolidayItem) items.get(position);
		// A holder is built on every call, but it is kept only when a new row is inflated.
		// Recycled rows replace it with the holder from their tag.
		holder = new HolidaySmsHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.holidaysms_list_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.holidaysms_list_item_text);
			convertView.setTag(holder);
		} else {
			holder = (HolidaySmsHolder) convertView.getTag();
		}
		// A null item leaves a recycled row's old text in place.
		if (holiday != null) {
			holder.text.setText(holiday.getText());
		}
		return convertView;
	}
}
