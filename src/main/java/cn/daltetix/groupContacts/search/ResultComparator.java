/*
 * Orders FileInfo results for ContactFilter: a higher flag score comes first, then a longer title
 * among equal flags, then PinyinComparator order among equal lengths.
 */
package cn.daltetix.groupContacts.search;

import pinyin.PinyinComparator;
import cn.daltetix.groupContacts.model.FileInfo;

import java.util.Comparator;

/* package */final class ResultComparator implements Comparator {
	final ContactFilter owner;

	/**
	 * @param contactFilter
	 */
	ResultComparator(ContactFilter contactFilter) {
		owner = contactFilter;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		FileInfo info1 = (FileInfo) o1;
		FileInfo info2 = (FileInfo) o2;

		// For example, flags 75 and 40 give -1, so the 75 item sorts first.
		if (info1.getFlag() == info2.getFlag()) {

			// 匹配程度相同，比较字符长度
			if (info1.getTitle().length() == info2.getTitle().length()) {

				// 长度相同比较拼音
				return PinyinComparator.getInstance().compare(info1.getTitle(), info2.getTitle());

			} else if (info1.getTitle().length() > info2.getTitle().length()) {

				// 长度大的排前面
				return -1;

			} else {
				return 1;
			}

		} else if (info1.getFlag() > info2.getFlag()) {

			// 匹配度大的排前面
			return -1;

		} else {
			return 1;
		}
	}
}
