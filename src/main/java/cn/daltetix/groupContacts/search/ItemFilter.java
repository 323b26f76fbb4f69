/*
 * Filters a list of tree nodes by the name in each NodeTree's data on the Filter worker thread,
 * and publishes the matches through the adapter's publish method. Callers supply the list with
 * setItems before filtering. requestFilter bumps a request counter so that a running pass stops
 * early. Pinyin matches are scored as a percentage of name length, and ItemComparator sorts the
 * results.
 */
package cn.daltetix.groupContacts.search;

import android.widget.Filter;

import pinyin.PinyinComparator;
import cn.daltetix.groupContacts.adapter.ContactsFilterAdapter;
import cn.daltetix.groupContacts.model.NodeTree;
import cn.daltetix.groupContacts.model.tree.TreeNode;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 按个搜索联系人
 * 
 */
public final class ItemFilter extends Filter {
	private ContactsFilterAdapter adapter;

	private String lastConstraint = "";

	private int requestId = 0;

	List items;

	/**
	 * @param aAdapter
	 */
	public ItemFilter(ContactsFilterAdapter aAdapter) {
		adapter = aAdapter;
	}

	/**
	 * @return the lastConstraint
	 */
	public final String getLastConstraint() {
		return lastConstraint;
	}

	public final void requestFilter(CharSequence sequence) {
		requestId++;
		// Recorded before the asynchronous pass starts, so getLastConstraint reflects the newest
		// request at once.
		lastConstraint = sequence.toString();
		filter(sequence);
	}

	/**
	 * @param list
	 */
	public final void setItems(List list) {
		items = list;
	}

	private int reCount = 0;

	public final int getResultCount() {
		return reCount;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Filter#performFiltering(java.lang.CharSequence)
	 */
	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		int request = requestId;
		int inputType = ContactUtils.getInputType(constraint);
		List result = new ArrayList(1024);

		try {
			NodeTree node;
			// If setItems was never called, items is null; the exception is caught and null is
			// returned, so nothing is published.
			for (Iterator itor = items.iterator(); itor.hasNext();) {
				TreeNode obj = (TreeNode) itor.next();
				// Nodes that are not NodeTree are skipped and never appear in results.
				if (!(obj instanceof NodeTree)) {
					continue;
				}
				if (requestId != request) {
					lastConstraint = constraint + "";
					break;
				}
				node = (NodeTree) obj;
				if (inputType == 2) {
					// reCount is the third matchScore argument; this class never assigns it after
					// its initial 0.
					int ret = PinyinComparator.getInstance().matchScore(node.getData2().getName(), "" + constraint, reCount);
					if (ret > 0) {
						// For example, score 2 on a 5-character name gives 40, which is stored as
						// the node's score for sorting.
						ret = ret * 100 / node.getData2().getName().length();
						node.getData2().setScore((short) ret);
						result.add(node);
					}
				} else if (inputType == 4) {
					// Containment matches set no score, so ItemComparator orders them by whatever
					// score the node already carries.
					if (node.getData2().getName().contains(constraint)) {
						result.add(node);
					}
				} else {
					int ret = PinyinComparator.getInstance().matchScore(node.getData2().getName(), "" + constraint, reCount);
					if (ret > 0) {
						ret = ret * 100 / node.getData2().getName().length();
						node.getData2().setScore((short) ret);
						result.add(node);
					}
				}
			}
			// Unlike ContactFilter, a pass that was cut short is still sorted.
			Collections.sort(result, new ItemComparator(this));
			lastConstraint = constraint + "";
			FilterResults r = new FilterResults();
			r.count = result.size();
			r.values = result;
			return r;
		} catch (Exception e) {
			ContactUtils.logException("group", e);
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Filter#publishResults(java.lang.CharSequence,
	 * android.widget.Filter.FilterResults)
	 */
	@Override
	protected final void publishResults(CharSequence constraint, FilterResults results) {
		if (results != null) {
			adapter.publish((List) results.values);
			adapter.notifyDataSetChanged();
		}
	}

}
