/*
 * Dials the tapped result directly through NumberSearchResultActivity.dial, without a menu.
 */
package com.cmcc.groupcontacts.numbersearch.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cmcc.groupcontacts.numbersearch.model.SearchNumber;
import com.cmcc.groupcontacts.util.StringUtils;

final class ResultItemClickListener implements AdapterView.OnItemClickListener {
	final NumberSearchResultActivity activity;

	ResultItemClickListener(final NumberSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		// Indexing happens only when results has entries and the position lies inside it.
		if (!StringUtils.isEmptyList(this.activity.results) && position < this.activity.results.size()) {
			final SearchNumber item = (SearchNumber) this.activity.results.get(position);
			this.activity.dial(item.number);
		}
	}
}
