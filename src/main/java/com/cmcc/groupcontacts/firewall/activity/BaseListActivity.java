/*
 * Base for list screens that need a ListView with id android.R.id.list. onContentChanged runs
 * whenever content is set, looks up the list and the optional android.R.id.empty view, and
 * attaches the item click listener. It then posts loadRunnable to the main handler.
 * showEmptyMessage and setAdapter switch two layouts: the first shows lay_loading and hides
 * lay_empty, and the second reverses that when the adapter is null or has no rows.
 */
package com.cmcc.groupcontacts.firewall.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;

import com.cmcc.groupcontacts.firewall.adapter.BaseListAdapter;

public abstract class BaseListActivity extends BaseActivity {

	protected ListView listView;

	protected ListAdapter adapter;

	/**
	 * 点击列表项
	 */
	protected void onListItemClick(ListView l, View v, int position) {
	}

	private LinearLayout getLoadingLayout() {
		return (LinearLayout) findViewById(R.id.lay_loading);
	}

	private LinearLayout getEmptyLayout() {
		return (LinearLayout) findViewById(R.id.lay_empty);
	}

	protected final void showEmptyMessage(String msg) {
		// Shows the loading layout and hides the empty one, so callers use it just before a reload
		// starts.
		getLoadingLayout().setVisibility(View.VISIBLE);
		getEmptyLayout().setVisibility(View.INVISIBLE);
		// The cast requires any non-empty adapter here to be a BaseListAdapter; clearing its items
		// blanks the list while new data loads.
		if (adapter != null && !adapter.isEmpty()) {
			((BaseListAdapter) adapter).getItems().clear();
			((BaseListAdapter) adapter).notifyDataSetChanged();
		}
		TextView txtMsg = (TextView) findViewById(R.id.txt_empty);
		if (txtMsg != null) {
			txtMsg.setText(msg);
		}
	}

	public final void setAdapter(ListAdapter adapter) {
		// Locks on the activity itself, so other code holding that lock is excluded while the
		// adapter and layouts change.
		synchronized (this) {
			this.adapter = adapter;
			listView.setAdapter(adapter);
			// A null or empty adapter swaps the loading layout for the empty layout; a non-empty
			// one leaves both layouts as they were.
			if (adapter == null || adapter.isEmpty()) {
				getLoadingLayout().setVisibility(View.INVISIBLE);
				getEmptyLayout().setVisibility(View.VISIBLE);
			}
		}
	}

	private Handler handler = new Handler();

	/**
	 * False on the first content change, when there is no adapter yet; after that, a later content
	 * change puts the current adapter back on the new ListView.
	 */
	private boolean dataLoaded = false;

	private Runnable loadRunnable = new FocusListRunnable(this);

	public final ListView getListView() {
		return this.listView;
	}

	public final ListAdapter getAdapter() {
		return this.adapter;
	}

	public final BaseListAdapter getFilterAdapter() {
		return (BaseListAdapter) this.adapter;
	}

	private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(
			this);

	private View emptyView;

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		emptyView = findViewById(android.R.id.empty);
		listView = (ListView) findViewById(android.R.id.list);
		// A layout without android.R.id.list stops the activity here with a RuntimeException.
		if (listView == null) {
			throw new RuntimeException(
					"Your content must have a ListView whose id attribute is "
							+ "'android.R.id.list'");
		}
		if (emptyView != null) {
			listView.setEmptyView(emptyView);
		}
		listView.setOnItemClickListener(itemClickListener);
		if (dataLoaded) {
			setAdapter(adapter);
		}
		// Posting runs loadRunnable after the current main-thread work, such as the rest of
		// onCreate, has finished.
		handler.post(loadRunnable);
		dataLoaded = true;
	}

	@Override
	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
	}

}
