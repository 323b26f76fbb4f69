/*
 * Base for table DAOs. Subclasses supply the table name, the column list (getColumns) and a blank
 * entity (newEntity), and override bindField to copy each column's string value into the entity.
 * Writes turn an entity into ContentValues through toContentValues and address rows by the id
 * column. Reads run a query, walk the cursor and fill one fresh entity per row. Each public method
 * opens its own handle through DatabaseManager and closes it before returning, so no connection is
 * held between calls.
 */
package com.cmcc.groupcontacts.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;

import com.cmcc.groupcontacts.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 对象持久化操作基类。
 *
 */
public abstract class BaseDao {

    /**
     * 表名。
     */
    protected String tableName;

    /**
     * 数据库管理类，负责打开读写数据库连接。
     */
    protected DatabaseManager dbManager;

    /**
     * 构造函数。使用app context。
     *
     * @param tableName 表名
     */
    protected BaseDao(String tableName) {
        // MainApp.instance must already be set when a DAO is constructed.
        this(MainApp.instance, tableName);
    }

    /**
     * 使用指定的Context为参数的构造方法。
     *
     * @param ctx       指定的Context。
     * @param tableName
     */
    private BaseDao(Context ctx, String tableName) {
        // One manager per DAO; it builds a new helper on every open, so keeping it here holds no
        // connection open.
        this.dbManager = new DatabaseManager(ctx);
        this.tableName = tableName;
    }

    /**
     * 获取元数据的列/字段数组。
     *
     * @return
     */
    protected abstract String[] getColumns();

    /**
     * 新建空对象。
     *
     * @return
     */
    protected abstract BaseEntity newEntity();

    /**
     * 将游标中的所有记录转换为实体列表。
     *
     * @return
     */
    private ArrayList<BaseEntity> cursorToList(Cursor cursor) {
        // 获取元数据的列字段定义。
        String[] columnNames = getColumns();

        // A list is always returned, and it is empty when the cursor is null or has no rows.
        ArrayList<BaseEntity> list = new ArrayList<BaseEntity>();

        if (cursor != null && cursor.moveToFirst()) {
            int count = cursor.getCount();
            // Walks exactly getCount() rows from the first; each row gets its own entity from
            // newEntity(), so no entity is shared between rows.
            for (int i = 0; i < count; i++) {
                BaseEntity entity = fillEntity(cursor, columnNames, newEntity());
                list.add(entity);
                cursor.moveToNext();
            }
        }

        return list;
    }

    /**
     * 按getColumns()给出的列读取当前记录，逐列交由bindField()写入实体。
     *
     * @param cursor
     * @param columns
     * @param entity
     * @return
     */
    private BaseEntity fillEntity(Cursor cursor, String[] columns, BaseEntity entity) {

        if (cursor != null) {
            for (int i = 0; i < columns.length; i++) {
                // The cursor lookup uses the lower-cased name while bindField receives the name as
                // getColumns() spells it, e.g. "userName" is read from column "username" but bound
                // as "userName".
                String column = columns[i].toLowerCase();
                int columnIndex = cursor.getColumnIndex(column);
                // Every column is read as a string whatever its stored type, so any conversion is
                // up to bindField.
                String value = cursor.getString(columnIndex);
                bindField(entity, columns[i], value);
            }
        }
        return entity;
    }

    /**
     * 字段绑定。
     */
    protected void bindField(BaseEntity entity, String colmName, String colmValue) {
    }

    public final long insert(BaseEntity entity) {
        SQLiteDatabase db = null;
        try {
            db = dbManager.openWritableDatabase();
            return db.insert(tableName, null, entity.toContentValues());
        } finally {
            DatabaseManager.close(db);
        }
    }

    /**
     * 执行原生WHERE语句删除。
     *
     * @param whereClause
     * @param whereArgs
     * @return
     */
    public final long deleteWhere(String whereClause, String[] whereArgs) {
        SQLiteDatabase db = null;
        try {
            db = dbManager.openWritableDatabase();
            return db.delete(tableName, whereClause, whereArgs);
        } finally {
            DatabaseManager.close(db);
        }
    }

    public final long deleteById(int id) {
        SQLiteDatabase db = null;
        try {
            db = dbManager.openWritableDatabase();
            return db.delete(tableName, "id=?", new String[]{String.valueOf(id)});
        } finally {
            DatabaseManager.close(db);
        }
    }

    public final int update(BaseEntity entity) {
        SQLiteDatabase db = null;
        try {
            db = dbManager.openWritableDatabase();
            // Rewrites the row whose id equals entity.id with every value from toContentValues();
            // returns the number of rows changed, 0 when no row has that id.
            return db.update(tableName, entity.toContentValues(), "id=?", new String[]{String.valueOf(entity.id)});
        } finally {
            DatabaseManager.close(db);
        }
    }

    public final void insertAll(List list) {
        // A null list opens and closes the database without writing anything.
        SQLiteDatabase db = dbManager.openWritableDatabase();
        if (list != null) {
            // All inserts share one transaction: if an insert throws, endTransaction runs without
            // the success mark and the whole batch is rolled back.
            db.beginTransaction();
            try {
                // The raw list is cast element by element, so each element must be a BaseEntity or
                // a ClassCastException is thrown.
                for (BaseEntity obj : (List<BaseEntity>) list) {
                    db.insert(tableName, null, obj.toContentValues());
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        DatabaseManager.close(db);

    }

    public ArrayList findAll() {
        Cursor cursor = null;
        SQLiteDatabase db = dbManager.openReadableDatabase();
        try {
            // Selects every column, but cursorToList only reads the columns named by getColumns().
            cursor = db.rawQuery("select * from " + tableName, null);
            return cursorToList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseManager.close(db);
        }
    }

    public final BaseEntity findById(int id) {
        SQLiteDatabase db = dbManager.openReadableDatabase();
        Cursor cursor = null;
        BaseEntity entity = null;
        try {
            String selection = "id=?";
            try {
                cursor = db.query(tableName, getColumns(), selection, new String[]{String.valueOf(id)}, null, null, null);
                if (cursor != null) {
                    // The loop breaks after the first row, so only the first match is used even if
                    // several rows share the id; with no rows, entity stays null.
                    while (cursor.moveToNext()) {
                        entity = newEntity();
                        fillEntity(cursor, getColumns(), entity);
                        break;
                    }
                }
            } catch (Exception ex) {
                // Query failures are logged and swallowed, so a caller gets null both for a
                // missing row and for an error.
                ContactUtils.logException("调试状态", ex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseManager.close(db);
        }
        return entity;
    }

    /**
     * 根据SQL语句查询。
     */
    public final ArrayList queryRaw(String sql) {
        Cursor cursor = null;
        SQLiteDatabase db = dbManager.openReadableDatabase();
        try {
            // The SQL runs exactly as given with no bound arguments; its result should contain
            // every column named by getColumns(), since fillEntity looks each one up.
            cursor = db.rawQuery(sql, null);
            return cursorToList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseManager.close(db);
        }
    }

    public final BaseEntity findWhere(String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbManager.openReadableDatabase();
        Cursor cursor = null;
        BaseEntity entity = null;
        try {
            try {
                // Same first-row lookup as findById but with a caller's selection; selectionArgs
                // fill the ? marks in order, e.g. ("name=? and type=?", {"a", "1"}).
                cursor = db.query(tableName, getColumns(), selection, selectionArgs, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        entity = newEntity();
                        fillEntity(cursor, getColumns(), entity);
                        break;
                    }
                }
            } catch (Exception ex) {
                ContactUtils.logException("调试状态", ex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseManager.close(db);
        }
        return entity;
    }

}
