/*
 * Starts a keyword search from the search button, sending the box text as the "key" extra to
 * NumberSearchResultActivity, which queries by keyword when no categoryId is given.
 */
package com.cmcc.groupcontacts.numbersearch.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cmcc.groupcontacts.util.StringUtils;

final class SearchClickListener implements View.OnClickListener {
	final NumberSearchActivity activity;

	SearchClickListener(NumberSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Empty input shows a long toast asking for a keyword and does not open the result screen.
		if (StringUtils.isEmptyString(this.activity.searchInput.getText().toString())) {
			Toast.makeText(this.activity.getBaseContext(), "还没输入关键字！", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(this.activity, NumberSearchResultActivity.class);
			intent.putExtra("key", this.activity.searchInput.getText().toString());
			this.activity.startActivity(intent);
		}
	}
}
