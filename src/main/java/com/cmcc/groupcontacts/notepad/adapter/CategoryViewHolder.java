/*
 * Holds the name and delete views of one category row, so CategoryAdapter can refill a reused view
 * without looking them up again.
 */
package com.cmcc.groupcontacts.notepad.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class CategoryViewHolder {
	final CategoryAdapter adapter; 
	public CategoryViewHolder(CategoryAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView nameView;
	public ImageView deleteView;
}
