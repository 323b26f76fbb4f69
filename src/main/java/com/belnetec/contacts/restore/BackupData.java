/*
 * Holds the lists that parseBackup builds from a backup: Contact objects and GroupEntry objects,
 * with no copying or checks.
 */
package com.belnetec.contacts.restore;

import java.util.List;

/**
 * 备份信息
 */
public final class BackupData {

    /**
     * 构造对象
     */
    public BackupData(List contacts, List groups) {
        this.contacts = contacts;
        this.groups = groups;
    }

    /**
     * 联系人数据
     */
    public List contacts;

    /**
     * 联系人分组信息
     */
    public List groups;
}
