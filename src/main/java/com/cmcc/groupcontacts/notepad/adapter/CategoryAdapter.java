/*
 * List adapter for category rows, each showing a name and a delete icon. onViewCreated builds a
 * CategoryViewHolder and tags the view with it, and onViewRebound takes the holder back from a
 * reused view. onPositionBound then fills whichever holder was set last.
 */
package com.cmcc.groupcontacts.notepad.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.base.BaseListAdapter;
import com.cmcc.groupcontacts.notepad.data.NoteCategory;

import java.util.List;

public final class CategoryAdapter extends BaseListAdapter	{
	/**
	 * Shared across calls; only onViewCreated and onViewRebound assign it, and onPositionBound
	 * only reads it.
	 */
	private CategoryViewHolder holder = null;
	
	public CategoryAdapter(Context context, List items)	{
		super(R.layout.note_category_list_item, context, items);
	}
	
	@Override
	protected void onPositionBound(int position) {
		NoteCategory category = (NoteCategory)getItem(position);
		holder.nameView.setText(category.name);
		// Each bind creates a fresh listener that captures this row's position, so a reused view
		// deletes its current item.
		holder.deleteView.setOnClickListener(
				new CategoryDeleteListener(this, position));
	}

	@Override
	protected void onViewCreated(View v) {
		holder = new CategoryViewHolder(this);
		holder.nameView = (TextView) v.findViewById(R.id.notecategory_name);
		holder.deleteView = (ImageView) v.findViewById(
				R.id.notecategory_list_item_delete);
		v.setTag(holder);
	}

	@Override
	protected void onViewRebound(View v) {
		holder = (CategoryViewHolder) v.getTag();
	}
}
