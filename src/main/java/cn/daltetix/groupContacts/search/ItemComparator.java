/*
 * Orders NodeTree results for ItemFilter: a higher data score comes first, then a longer name
 * among equal scores, then PinyinComparator order among equal lengths.
 */
package cn.daltetix.groupContacts.search;

import pinyin.PinyinComparator;
import cn.daltetix.groupContacts.model.NodeTree;

import java.util.Comparator;

/* package */final class ItemComparator implements Comparator {
	final ItemFilter owner;

	/**
	 * @param filter
	 */
	ItemComparator(ItemFilter filter) {
		owner = filter;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		NodeTree node1 = (NodeTree) o1;
		NodeTree node2 = (NodeTree) o2;

		// For example, scores 80 and 50 give -1, placing the 80 node first.
		if (node1.getData2().getScore() == node2.getData2().getScore()) {

			// 匹配程度相同，比较字符长度
			if (node1.getData2().getName().length() == node2.getData2().getName().length()) {

				// 长度相同比较拼音
				return PinyinComparator.getInstance().compare(node1.getData2().getName(), node2.getData2().getName());

			} else if (node1.getData2().getName().length() > node2.getData2().getName().length()) {

				// 长度大的排前面
				return -1;

			} else {
				return 1;
			}

		} else if (node1.getData2().getScore() > node2.getData2().getScore()) {

			// 匹配度大的排前面
			return -1;

		} else {
			return 1;
		}
	}

}
