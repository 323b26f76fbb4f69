/*
 * Shows a list of LabelItem objects in an Android list widget, one ContactAttribLabelView per row.
 * A new row's view is built in code and kept in an ItemViewHolder set as its tag, and a recycled
 * row reuses that holder and is rebound to the item now at its position.
 */
package com.belnetec.contacts.label.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belnetec.contacts.label.model.LabelItem;
import com.belnetec.contacts.label.view.ContactAttribLabelView;

import java.util.List;

public final class ItemViewAdapter extends BaseAdapter
{
	private LayoutInflater inflater;

	List items;

	Context context;

	public ItemViewAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return (LabelItem) items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is simply the position, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LabelItem item = (LabelItem) items.get(position);
		ItemViewHolder holder;
		if (convertView == null)
		{
			ContactAttribLabelView view = new ContactAttribLabelView(context);
			convertView = view;
			holder = new ItemViewHolder();
			holder.view = view;
			holder.view.bind(item);
			convertView.setTag(holder);
		} else
		{
			// The tag is cast to ItemViewHolder, so any recycled view must have been built by this
			// adapter.
			holder = (ItemViewHolder) convertView.getTag();
		}
		if (item != null)
		{
			holder.view.bind(item);
		}
		return convertView;
	}
}
