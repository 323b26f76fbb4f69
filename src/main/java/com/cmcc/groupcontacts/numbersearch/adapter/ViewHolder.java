/*
 * Caches the name TextView of one result row; NumberSearchAdapter stores it as the row view's tag.
 */
package com.cmcc.groupcontacts.numbersearch.adapter;

import android.widget.TextView;

public final class ViewHolder {
	public TextView nameView;
	final NumberSearchAdapter adapter;

	public ViewHolder(NumberSearchAdapter adapter) {
		this.adapter = adapter;
	}
}
