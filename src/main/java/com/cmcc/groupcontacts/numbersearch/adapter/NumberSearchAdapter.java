/*
 * Adapter for result rows, each showing name and number in one TextView. The holder field carries
 * the row's ViewHolder from onViewCreated, for a new view, or onViewRebound, for a reused view
 * tagged earlier, to onPositionBound, so onPositionBound writes into whichever row view was
 * handled last.
 */
package com.cmcc.groupcontacts.numbersearch.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.base.BaseListAdapter;
import com.cmcc.groupcontacts.numbersearch.model.SearchNumber;

import java.util.List;

public final class NumberSearchAdapter extends BaseListAdapter {

	public NumberSearchAdapter(Context context, List items) {
		super(R.layout.number_search_list_item, context, items);
	}

	private ViewHolder holder = null;

	@Override
	protected void onViewCreated(View view) {
		holder = new ViewHolder(this);
		holder.nameView = (TextView) view.findViewById(R.id.number_search_name);
		view.setTag(holder);
	}

	@Override
	protected void onViewRebound(View view) {
		holder = (ViewHolder) view.getTag();
	}

	@Override
	protected void onPositionBound(int position) {
		SearchNumber item = (SearchNumber) this.getItem(position);
		// For example, name Taxi and number 12345 show as "Taxi 12345".
		holder.nameView.setText(item.name + " " + item.number);
	}
}
