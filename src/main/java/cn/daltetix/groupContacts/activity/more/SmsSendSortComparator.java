/*
 * Orders ContactInfo objects by ascending sort key, using an explicit three-way comparison.
 */
package cn.daltetix.groupContacts.activity.more;

import java.util.Comparator;

import cn.daltetix.groupContacts.model.ContactInfo;

final class SmsSendSortComparator implements Comparator {
    final SmsSendActivity activity;
    SmsSendSortComparator(SmsSendActivity activity) {
        this.activity = activity;
    }
    @Override
    public final int compare(Object obj1, Object obj2) {
        ContactInfo info1 = (ContactInfo) obj1;
        ContactInfo info2 = (ContactInfo) obj2;
        
        if (info1.getSortKey() == info2.getSortKey()) {
            return 0;
        } else {
            // Equal keys give 0, a smaller first key gives -1, and otherwise 1: keys 3 and 7 give
            // -1, and 7 and 3 give 1.
            return info1.getSortKey() < info2.getSortKey() ? -1 : 1;
        }
    }
}
