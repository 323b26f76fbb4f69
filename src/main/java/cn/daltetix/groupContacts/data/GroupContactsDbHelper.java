/*
 * Opens app_group_contacts.db at schema version 13 with the application instance as context, and
 * defines its tables and views. Both onCreate and onUpgrade call createTables, which sends each
 * CREATE statement separately through execSql. A statement that fails is logged and skipped, so
 * the remaining ones still run. On upgrade, existing tables therefore make their CREATE fail and
 * are kept with their data, while missing objects are added. DAO classes in this package create a
 * new helper for each operation.
 */
package cn.daltetix.groupContacts.data;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;

public final class GroupContactsDbHelper extends SQLiteOpenHelper {

    private static void createTables(SQLiteDatabase database) {
        execSql(
                database,
                "CREATE   TABLE contacts (_id  LONG PRIMARY KEY,contact_code  VARCHAR ,name  VARCHAR,prior   INT,parent  VARCHAR, company_code  VARCHAR, phone  VARCHAR, dept_phone   VARCHAR,group_num   VARCHAR,email   VARCHAR,position   VARCHAR,addr   VARCHAR,image_url   VARCHAR,image_file   VARCHAR,type   VARCHAR,dept_desc   VARCHAR,pinyin   VARCHAR,jianpin   VARCHAR,pinyin_num   VARCHAR,jianpin_num   VARCHAR)");
        execSql(
                database,
                "CREATE   TABLE local_contacts (_id  LONG PRIMARY KEY,contact_code  VARCHAR ,name  VARCHAR,prior   INT,parent  VARCHAR, company_code  VARCHAR, phone  VARCHAR, dept_phone   VARCHAR,group_num   VARCHAR,email   VARCHAR,position   VARCHAR,addr   VARCHAR,image_url   VARCHAR,image_file   VARCHAR,type   VARCHAR,dept_desc   VARCHAR,pinyin   VARCHAR,jianpin   VARCHAR,pinyin_num   VARCHAR,jianpin_num   VARCHAR)");
        // all_contacts_view merges local contacts with type=1 contacts. UNION also removes rows
        // that are identical in both tables.
        execSql(
                database,
                "create view all_contacts_view     as  select * from local_contacts  union  select * from contacts   where type=1");
        execSql(database,
                "create view group_contacts_view     as  select * from contacts   where type=1");
        execSql(
                database,
                "CREATE TABLE ACCOUNT (phone VARCHAR PRIMARY KEY, name VARCHAR, session VARCHAR, password VARCHAR, company_name VARCHAR, position VARCHAR)");
        // class_info and class_contacts4 are the department tables used by ClassDao.
        // class_contacts4 has no key, so the same contact code can be stored twice under one
        // department.
        execSql(database, "CREATE   TABLE class_info (_id  LONG PRIMARY KEY,name  VARCHAR)");
        execSql(
                database,
                "CREATE   TABLE  class_contacts4 (contact_code  VARCHAR ,parent  VARCHAR ,name  VARCHAR,phone  VARCHAR,dept_desc  VARCHAR,type  VARCHAR)");
        execSql(
                database,
                "create view class_contacts_view     as  select * from contacts   where contact_code  in (select contact_code from class_contacts4)");
        // SmsAutoReplyDao refers to this table in lowercase, which works because SQLite table
        // names are case-insensitive. phone is the primary key, so each number can have only one
        // row.
        execSql(
                database,
                "CREATE TABLE SMSAUTOREPLY (phone VARCHAR PRIMARY KEY, send_time VARCHAR, content VARCHAR, reply_time VARCHAR, reply VARCHAR)");
    }

    /**
     * SQLException is caught here so that one failing statement, such as a table that already
     * exists, does not abort the rest of createTables.
     */
    private static void execSql(SQLiteDatabase database, String sql) {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
            ContactUtils.logException("执行SQL错误 " + sql, e);
        }
    }

    public GroupContactsDbHelper() {
        // Raising the version number (13) makes the next open call onUpgrade, which reruns
        // createTables.
        super(MainApp.getInstance(), "app_group_contacts.db", null, 13);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // The lock is the application object, the same one SmsSendDbHelper uses, so schema
        // creation for the two databases never overlaps.
        synchronized (MainApp.getInstance()) {
            createTables(database);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        synchronized (MainApp.getInstance()) {
            createTables(database);
        }
    }
}
