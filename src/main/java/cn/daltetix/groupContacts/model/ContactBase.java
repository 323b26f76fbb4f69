/*
 * Holds the fields shared by contact list entries, with plain getters and setters that never check
 * one field against another. The three string fields start as "" rather than null, so a caller
 * that never sets them reads empty text. The class is Serializable, so a whole entry can be
 * written with Java object serialization.
 */
package cn.daltetix.groupContacts.model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.Date;

public class ContactBase implements Serializable {
    private String sortKey = "";
    private String displayName = "";
    private String number = "";
    private boolean selected;
    private Date createdAt;
    private int count;
    private int size;
    /**
     * Starts at 1, while every other numeric field starts at 0.
     */
    private int priority = 1;

    public final String getSortKey() {
        return sortKey;
    }

    /**
     * count and size are independent values, and setting one never changes the other.
     */
    public final void setCount(int count) {
        this.count = count;
    }

    /**
     * Writes the timestamp field declared further down next to getTimestamp, which holds the last
     * update time.
     */
    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }

    public final void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public final void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final String getNumber() {
        return number;
    }

    public final void setNumber(String number) {
        this.number = number;
    }

    public final Date getCreatedAt() {
        return createdAt;
    }

    public final int getCount() {
        return count;
    }

    public final int getSize() {
        return size;
    }

    private Bitmap avatar;

    public final Bitmap getAvatar() {
        return avatar;
    }

    // 上次的更新时间戳
    private long timestamp;

    public final long getTimestamp() {
        return timestamp;
    }

    public final boolean isSelected() {
        return selected;
    }

}
