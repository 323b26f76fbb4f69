/*
 * Base record type that turns its fields into ContentValues for BaseDao's insert and update.
 * Values come either from the subclass's buildContentValues() or from calls to put(), and after
 * the first put() the accumulated values are what toContentValues() returns.
 */
package com.cmcc.groupcontacts.base;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * 实体类。
 * 
 *
 */
public abstract class BaseEntity implements Serializable {
    
    /**
     * 主键。
     */
    public int id;
    
    
    /**
     * 对象值集合。
     */
    protected transient ContentValues values;
    
    /**
     * 值为null时是否存储空字段。
     */
    private boolean storeNulls = true;

    /**
     * 默认构造方法。
     */
    public BaseEntity() {
        
    }
    
    
    /**
     * 获取{@link ContentValues}对象。
     * 
     * @return
     */
    public final ContentValues toContentValues() {
        // Once put() has created values, buildContentValues() is no longer consulted; values is
        // transient, so after deserialization it is null and the built form is used again.
        return values == null ? buildContentValues() : values;
    }
    
    /**
     * 生成{@link ContentValues}对象。
     * 
     * @return
     */
    public abstract ContentValues buildContentValues();
    
    
    /**
     * 对象值转存。
     * 
     * @param key
     * @param value
     */
    public final void put(String key, Object value) {
        if (this.values == null) {
            this.values = new ContentValues();
        }

        if (value == null) {
            // With storeNulls true, put("memo", null) writes an explicit NULL for memo; otherwise
            // the key is left out.
            if (storeNulls) {
                values.putNull(key);
            }

        } else if (value.equals("com.cmcc.groupcontacts.null")) {
            // 特殊标记值，表示存储空值
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Byte) {
            values.put(key, ((Byte) value).byteValue());
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else if (value instanceof Double) {
            values.put(key, ((Double) value).doubleValue());
        } else if (value instanceof Float) {
            values.put(key, ((Float) value).floatValue());
        } else if (value instanceof Integer) {
            values.put(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            values.put(key, ((Long) value).longValue());
        } else if (value instanceof Short) {
            values.put(key, ((Short) value).shortValue());
        } else if (value instanceof String) {
            values.put(key, (String) value);
        } else if (value instanceof ContentValues) {
            // A ContentValues argument merges all its pairs into values and ignores key; a value
            // of any other unlisted type, such as a Date, is dropped without error.
            values.putAll((ContentValues) value);
        }
    }
}
