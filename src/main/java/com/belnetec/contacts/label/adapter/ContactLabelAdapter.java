/*
 * Feeds a list of LabelItem objects to an Android list widget and shows each one in a
 * ContactPhoneLabelView. A new row builds its view in code and stores it in a ContactLabelHolder
 * that is set as the view's tag. A recycled row takes the holder back from the tag and is rebound
 * to the item at its position.
 */
package com.belnetec.contacts.label.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belnetec.contacts.label.model.LabelItem;
import com.belnetec.contacts.label.view.ContactPhoneLabelView;

import java.util.List;

public final class ContactLabelAdapter extends BaseAdapter
{

	private LayoutInflater inflater;

	List items;

	Context context;

	public ContactLabelAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so no rows are requested.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LabelItem item = (LabelItem) items.get(position);
		ContactLabelHolder holder;
		if (convertView == null)
		{
			ContactPhoneLabelView view = new ContactPhoneLabelView(context);
			convertView = view;
			holder = new ContactLabelHolder();
			holder.view = view;
			holder.view.bind(item);
			convertView.setTag(holder);
		} else
		{
			// Assumes every recycled view came from this adapter, because its tag is cast to
			// ContactLabelHolder.
			holder = (ContactLabelHolder) convertView.getTag();
		}
		if (item != null)
		{
			holder.view.bind(item);
		}
		return convertView;
	}
}
