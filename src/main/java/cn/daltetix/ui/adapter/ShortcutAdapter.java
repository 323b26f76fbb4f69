package cn.daltetix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.shortcut.Shortcut;

import java.util.List;

/**
 * Grid cells for Shortcut items: icon and title. Each cell carries its Shortcut as tag and hands
 * taps to the given click listener, which reads the tag back.
 */
public class ShortcutAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List items;
	private final View.OnClickListener clickListener;

	public ShortcutAdapter(Context context, List items, View.OnClickListener clickListener) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Shortcut item = (Shortcut) items.get(position);
		if (view == null) {
			view = inflater.inflate(R.layout.grid_view_item, null);
		}
		((TextView) view.findViewById(R.id.grid_view_item_name)).setText(item.getTitle());
		((ImageView) view.findViewById(R.id.grid_view_item_image)).setImageDrawable(item.getIcon());
		view.setTag(item);
		view.setOnClickListener(clickListener);
		return view;
	}
}
