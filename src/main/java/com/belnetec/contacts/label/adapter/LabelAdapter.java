/*
 * Shows LabelItem objects in views that the items build themselves, and drops an item from the
 * list when its view reports it selected. Each new row's view comes from createView, is kept in a
 * LabelHolder tag and gets this adapter as its listener. On selection the adapter removes the
 * item, passes it on to its own listener and refreshes the list.
 */
package com.belnetec.contacts.label.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belnetec.contacts.label.model.LabelItem;
import com.belnetec.contacts.label.view.EditableLabelView;
import com.belnetec.contacts.label.view.OnLabelSelectedListener;

import java.util.List;

public final class LabelAdapter extends BaseAdapter implements
		OnLabelSelectedListener
{

	private LayoutInflater inflater;

	List items;

	Context context;

	OnLabelSelectedListener listener;

	public LabelAdapter(Context context, List items,

	OnLabelSelectedListener listener)
	{
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	@Override
	public void onLabelSelected(LabelItem item)
	{
		// The item is removed before notifying, so the refresh already sees the shorter list; the
		// outer listener may be null.
		items.remove(item);
		if (this.listener != null)
			this.listener.onLabelSelected(item);
		notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LabelItem item = (LabelItem) items.get(position);
		LabelHolder holder;
		if (convertView == null)
		{
			// Each item's createView must return an EditableLabelView, or this cast throws
			// ClassCastException.
			EditableLabelView view = (EditableLabelView) item
					.createView(context);
			convertView = view;
			holder = new LabelHolder();
			holder.view = view;
			holder.view.bind(item);
			convertView.setTag(holder);
			// Set only when the view is created; recycled views keep this adapter as their
			// listener.
			holder.view.setListener(this);
		} else
		{
			holder = (LabelHolder) convertView.getTag();
		}
		if (item != null)
		{
			holder.view.bind(item);
		}
		return convertView;
	}

}
