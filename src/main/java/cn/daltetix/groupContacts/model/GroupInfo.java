package cn.daltetix.groupContacts.model;

/**
 * A department stored locally, as ContactDao.findGroup reports it: how many contacts are stored
 * directly under it.
 */
public final class GroupInfo {
    private int contactCount;

    public GroupInfo(int contactCount) {
        this.contactCount = contactCount;
    }

    public final int getContactCount() {
        return contactCount;
    }
}
