/*
 * Filters ContactEntry nodes by contact name or phone for a ContactsAdapter2 on the Filter worker
 * thread. An empty constraint publishes the whole item list. Otherwise the lowercased text is
 * matched by pinyin score, name containment or phone containment, as ContactUtils.getInputType
 * decides, and name matches are listed before phone matches. Results go back through
 * setItemsSilently followed by a data-set change notification.
 */
package cn.daltetix.groupContacts.search;

import android.widget.Filter;

import pinyin.PinyinComparator;
import cn.daltetix.groupContacts.adapter.ContactsAdapter2;
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.model.tree.TreeNode;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 支持拼音的过滤器 默认同样支持号码的"包含筛选"
 */
public final class ListFilter extends Filter {
	private List items;

	private String lastConstraint;

	private ContactsAdapter2 adapter;

	private int requestId = 0;

	public ListFilter(List list, ContactsAdapter2 adapter) {
		super();
		items = list;
		this.adapter = adapter;
	}

	/**
	 * The parameter shadows the field: it holds the lowercased text, while the field keeps the
	 * original case.
	 */
	private FilterResults filterByKeyword(CharSequence lastConstraint) {
		int request = requestId;
		int inputType = ContactUtils.getInputType(lastConstraint);
		List result = new ArrayList(20);
		List nameMatches = new ArrayList(1024);
		List phoneMatches = new ArrayList(1024);
		try {
			for (Iterator itor = items.iterator(); itor.hasNext();) {
				// The loop stops once requestId differs from its value at the start, returning
				// what has been collected so far.
				if (request != requestId) {
					break;
				}
				TreeNode node = (TreeNode) itor.next();
				// Nodes that are not ContactEntry are dropped, so the filtered list holds only
				// contacts.
				if (node instanceof ContactEntry) {
					ContactInfo contact = ((ContactEntry) node).getContact();
					if (inputType == 2) {
						int ret = PinyinComparator.getInstance().matchScore(contact.getName(), "" + lastConstraint, 0);
						if (ret > 0) {
							nameMatches.add(node);
						}
					} else if (inputType == 4) {
						if (contact.getName().contains(lastConstraint)) {
							nameMatches.add(node);
						}
					} else if (inputType == 1) {
						if (contact.getPhone().contains(lastConstraint)) {
							phoneMatches.add(node);
						}
					} else {
						// For other input types a name match wins, and the phone is checked only
						// when the name scores 0, so a contact lands in at most one list.
						int ret = PinyinComparator.getInstance().matchScore(contact.getName(), "" + lastConstraint, 0);
						if (ret > 0) {
							nameMatches.add(node);
						} else {
							if (contact.getPhone().contains(lastConstraint)) {
								phoneMatches.add(node);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// After an exception the matches collected so far are still returned.
			ContactUtils.logException("group", e);
		}
		// Phone matches follow all name matches, each group keeping its order from the item list.
		nameMatches.addAll(phoneMatches);

		FilterResults results = new FilterResults();
		results.count = nameMatches.size();
		results.values = nameMatches;
		return results;
	}

	/**
	 * @return the lastConstraint
	 */
	public final String getLastConstraint() {
		return lastConstraint;
	}

	/**
	 * @param items
	 *            the items to set
	 */
	public final void setItems(List items) {
		this.items = items;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Filter#performFiltering(java.lang.CharSequence)
	 */
	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		lastConstraint = constraint + "";
		FilterResults result;
		// Empty input returns the items list itself rather than a copy.
		if (lastConstraint.equals("")) {
			result = new FilterResults();
			result.count = items.size();
			result.values = items;
		} else {
			// Lowercasing happens here, so getInputType and the containment checks see the
			// lowercase text.
			result = filterByKeyword(lastConstraint.toLowerCase());
		}
		return result;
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
			adapter.setItemsSilently((List) results.values);
			adapter.notifyDataSetChanged();
		}
	}

}
