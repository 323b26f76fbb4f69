/*
 * Holds a NodeData item for the group-contacts activity, together with an index and a count that
 * both start at zero.
 */
package cn.daltetix.groupContacts.activity;

import cn.daltetix.groupContacts.model.tree.NodeData;

final class GroupContactsHolder{
    final GroupContactsActivity activity;
    public int count;
    int index;
    NodeData item;

    GroupContactsHolder(GroupContactsActivity activity, NodeData nodedata){
        this.activity = activity;
        index = 0;
        count = 0;
        item = nodedata;
    }
}
