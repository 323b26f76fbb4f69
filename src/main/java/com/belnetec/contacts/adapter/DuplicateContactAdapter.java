/*
 * Shows each ContactGroup in the list as a DupContactView. getView creates a view only when none
 * is recycled. It then binds the group and the merge callback on every call, so a reused view
 * never keeps an old group or listener. A null list gives zero rows, and setItems only swaps the
 * reference.
 */
package com.belnetec.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.daltetix.groupContacts.util.ContactGroup;

import com.belnetec.contacts.view.DupContactView;
import com.belnetec.contacts.view.OnMergeListener;

import java.util.List;

public final class DuplicateContactAdapter extends BaseAdapter
{
	Context context;
	List items;
	private OnMergeListener callback;

	public DuplicateContactAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
	}

	public final void setCallback(OnMergeListener callback)
	{
		this.callback = callback;
	}

	public final void setItems(List items)
	{
		this.items = items;
	}

	public final int getCount()
	{
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int idx)
	{
		return (ContactGroup) items.get(idx);
	}

	public final long getItemId(int idx)
	{
		return idx;
	}

	public final View getView(int idx, View view, ViewGroup viewGroup)
	{
		View dupView = view;
		ContactGroup group = (ContactGroup)items.get(idx);
		if (view == null) {
			// Recycled views are cast to DupContactView; that holds because this adapter creates
			// no other view type.
			dupView = new DupContactView(context);
		}
		((DupContactView)dupView).bindContactGroup(group);
		((DupContactView)dupView).setListener(callback);
		return dupView;
	}
}
