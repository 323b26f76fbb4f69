package cn.daltetix.groupContacts.activity;

import cn.daltetix.groupContacts.model.tree.TreeNode;

import java.util.Comparator;

import pinyin.PinyinComparator;

final class ContactComparator implements Comparator {
    final LocalContactsActivity activity;


    final PinyinComparator sorter ;

    ContactComparator(LocalContactsActivity activity, PinyinComparator sorter) {
        this.activity = activity;
        this.sorter = sorter;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Orders tree nodes by the name of their data, using the pinyin comparator. Both
        // arguments must be TreeNode.
        return sorter.compare(((TreeNode) a).getData().getName(), ((TreeNode)b).getData().getName());
    }
}
