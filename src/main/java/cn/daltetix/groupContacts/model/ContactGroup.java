/*
 * Contact entry that also holds child entries in a linked list, kept in insertion order with
 * duplicates allowed.
 */
package cn.daltetix.groupContacts.model;

import java.util.LinkedList;
import java.util.List;

public final class ContactGroup extends ContactBase {

    List children = new LinkedList();

    public final void addChild(ContactBase base) {
        children.add(base);
    }

    public final List getChildren() {
        return children;
    }
}
