/*
 * Filters the adapter's FileInfo items against typed text on the Filter worker thread and hands
 * the result list back to the adapter. Items outside the adapter's search-keyword URL prefix are
 * skipped. The rest are matched by title, through a PinyinComparator score or plain containment,
 * or by subtitle containment, as ContactUtils.getInputType decides. ResultComparator sorts the
 * title matches, and the subtitle matches follow them. A request counter lets a newer
 * requestFilter call cut a running pass short.
 */
package cn.daltetix.groupContacts.search;

import android.os.Handler;
import android.widget.Filter;

import pinyin.PinyinComparator;
import cn.daltetix.groupContacts.adapter.ContactListAdapter;
import cn.daltetix.groupContacts.model.FileInfo;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class ContactFilter extends Filter {
	ContactListAdapter adapter;

	private String lastConstraint = "";

	private int requestId = 0;

	private Handler handler = new FilterHandler(this);

	/**
	 * @param adapter
	 */
	public ContactFilter(ContactListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * @return the lastConstraint
	 */
	public final String getLastConstraint() {
		return lastConstraint;
	}

	public final void requestFilter(CharSequence sequence) {
		// Bumping requestId before filter() lets a pass that is still running see that it is stale
		// and stop.
		requestId++;
		filter(sequence);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Filter#performFiltering(java.lang.CharSequence)
	 */
	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		// Snapshot of the counter, compared on every item so that the loop quits once
		// requestFilter has been called again.
		int request = requestId;
		int inputType = ContactUtils.getInputType(constraint);
		List result = new ArrayList(1024);
		List subtitleMatches = new ArrayList(1024);
		Date date1 = new Date();

		try {
			List items = adapter.getItems();
			FileInfo info;
			for (Iterator itor = items.iterator(); itor.hasNext();) {
				info = (FileInfo) itor.next();
				if (requestId != request) {
					lastConstraint = constraint + "";
					break;
				}
				// An item with a URL is kept only if the URL starts with the adapter's search
				// keyword; items with a null URL pass, and so does every item when the keyword is
				// null.
				if (info.getUrl() != null && adapter.getSearchKeyword() != null && !info.getUrl().startsWith(adapter.getSearchKeyword())) {
					continue;
				}

				if (inputType == 2) {
					int score = PinyinComparator.getInstance().matchScore(info.getTitle(), "" + constraint, adapter.getFilterMode());
					if (score > 0) {
						// Normalizes the score to a percentage of title length; for example, score
						// 3 on a 4-character title gives 75, stored as the flag that
						// ResultComparator sorts by.
						score = score * 100 / info.getTitle().length();
						info.setFlag((short) score);
						result.add(info);
					}
				} else if (inputType == 4) {
					if (info.getTitle().contains(constraint)) {
						result.add(info);
					}
				} else if (inputType == 1) {
					if (info.getSubtitle().contains(constraint)) {
						subtitleMatches.add(info);
					}
				} else {
					int score = PinyinComparator.getInstance().matchScore(info.getTitle(), "" + constraint, adapter.getFilterMode());
					if (score > 0) {
						score = score * 100 / info.getTitle().length();
						info.setFlag((short) score);
						result.add(info);
					} else if (info.getSubtitle().contains(constraint)) {
						subtitleMatches.add(info);
					}
				}

			}
			// 计算时间差
			Date date2 = new Date();
			long s = date2.getTime() - date1.getTime();
			ContactUtils.logInfo("" + s);

			// A superseded pass skips sorting but still returns and publishes its partial list.
			if (requestId == request) {
				Collections.sort(result, new ResultComparator(this));
			}
			// Subtitle matches are appended unsorted after all title matches.
			result.addAll(subtitleMatches);
			lastConstraint = constraint + "";
			FilterResults r = new FilterResults();
			r.count = result.size();
			r.values = result;

			// 计算时间差
			Date date3 = new Date();
			s = date3.getTime() - date1.getTime();
			ContactUtils.logInfo("" + s);
			return r;
		} catch (Exception e) {
			ContactUtils.logException("group", e);
		}
		// Null after an exception, and publishResults then leaves the adapter untouched.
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
			adapter.setContacts((List) results.values);
			adapter.notifyDataSetChanged();
		}
	}
}
