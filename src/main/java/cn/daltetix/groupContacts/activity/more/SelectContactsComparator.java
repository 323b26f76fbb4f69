/*
 * Orders TreeNode entries by the name in each node's data, delegating the comparison of the two
 * name strings to the supplied PinyinComparator.
 */
package cn.daltetix.groupContacts.activity.more;

import java.util.Comparator;

import cn.daltetix.groupContacts.model.tree.TreeNode;
import pinyin.PinyinComparator;

final class SelectContactsComparator implements Comparator {
    final SelectContactsLocalActivity activity;
    final PinyinComparator collator;
    SelectContactsComparator(SelectContactsLocalActivity activity, PinyinComparator collator) {
        this.activity = activity;
        this.collator = collator;
    }
    @Override
    public final int compare(Object arg0, Object arg1) {
        // As a raw Comparator, anything other than a TreeNode throws ClassCastException here, so
        // only sort lists of TreeNode with it.
        TreeNode left = (TreeNode) arg0;
        TreeNode right = (TreeNode) arg1;

        return collator.compare(left.getData().getName(), right.getData().getName());
    }
}
