/*
 * Orders TreeNodes by the ascending sort key of their data, returning -1, 0 or 1. For example,
 * keys 3 and 7 give -1, so 3 sorts first, and equal keys give 0.
 */
package cn.daltetix.groupContacts.activity.more;

import java.util.Comparator;

import cn.daltetix.groupContacts.model.tree.TreeNode;

final class GroupSelectOrderComparator implements Comparator
{
    final GroupSelectActivity activity;

    GroupSelectOrderComparator(GroupSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final int compare(Object obj1, Object obj2)
    {
        TreeNode a = (TreeNode)obj1;
        TreeNode b = (TreeNode)obj2;
        return (a.getData().getSortKey() == b.getData().getSortKey()) ? 0 : (a.getData().getSortKey() < b.getData().getSortKey() ? -1 : 1);
    }
}
