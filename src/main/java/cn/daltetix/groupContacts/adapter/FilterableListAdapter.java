package cn.daltetix.groupContacts.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import cn.daltetix.groupContacts.search.Matcher2;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A kind of list adapter where the items can be filtered. A specific matcher
 * object defines what must be filtered from the set of items. Once a set of
 * items is assigned to the adapter, the filter can be activated or deactivated.
 */
public abstract class FilterableListAdapter extends BaseAdapter {
	protected Context context;
	protected Matcher2 itemFilter;
	/**
	 * Starts as true, so isFiltered reports true until applyFilter runs without a matcher.
	 */
	private boolean filtered = true;
	private List items;
	/**
	 * Holds the unfiltered source, while items holds what getCount and getItem expose.
	 */
	private List allItems;

	public FilterableListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.allItems = items;

	}

	/**
	 * Applies an item filter for showing the correct elements to the user.
	 */
	public final void applyFilter() {
		if (this.itemFilter == null) {
			this.items = this.allItems;
			this.filtered = false;
			notifyDataSetChanged();
		} else {
			// Builds a new list, so allItems is left untouched and the original order is kept.
			List list = new LinkedList();
			Iterator itr = allItems.iterator();
			while (itr.hasNext()) {
				Object item = itr.next();
				if (itemFilter.matches(item)) {
					list.add(item);
				}
			}
			this.filtered = true;
			this.items = list;
			notifyDataSetChanged();
		}
	}

	/**
	 * Sets the item filter object.
	 * 
	 * @param itemFilter The item filter object.
	 */
	public final void setItemFilter(Matcher2 itemFilter) {
		// Setting a matcher does not refilter by itself, so call applyFilter to take effect.
		this.itemFilter = itemFilter;
	}

	/**
	 * Sets the items for this adapter.
	 * 
	 * @param items The new items.
	 */
	public final void setItems(List items) {
		// Replaces both lists and shows them unfiltered. It does not reapply the matcher or change
		// the filtered flag.
		this.items = items;
		this.allItems = items;
		notifyDataSetChanged();
	}

	/**
	 * Returns <b>true</b> if the items have been filtered.
	 * 
	 * @return <b>false</b> after the filter was applied without a matcher,
	 *         <b>true</b> otherwise.
	 */
	public final boolean isFiltered() {
		return this.filtered;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
}
