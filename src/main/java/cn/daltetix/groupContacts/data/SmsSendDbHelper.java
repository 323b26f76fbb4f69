/*
 * Opens sms_send_temp.db at schema version 4 and creates its single table, send, whose
 * AUTOINCREMENT msg_id gives stored messages increasing ids. onCreate and onUpgrade both run the
 * same CREATE. On upgrade the existing table makes it fail, so the error is logged and the stored
 * rows are kept. Schema work locks the application object, the same lock GroupContactsDbHelper
 * uses.
 */
package cn.daltetix.groupContacts.data;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;

public final class SmsSendDbHelper extends SQLiteOpenHelper {

    private static void createSendTable(SQLiteDatabase database) {
        try {
            database.execSQL("CREATE   TABLE send (msg_id INTEGER PRIMARY KEY AUTOINCREMENT, phone   VARCHAR ,content   VARCHAR )");
        } catch (SQLException e) {
            e.printStackTrace();
            ContactUtils.logException("执行SQL错误 " + "CREATE   TABLE send (msg_id INTEGER PRIMARY KEY AUTOINCREMENT, phone   VARCHAR ,content   VARCHAR )", e);
        }
    }

    public SmsSendDbHelper() {
        super(MainApp.getInstance(), "sms_send_temp.db", null, 4);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        synchronized (MainApp.getInstance()) {
            createSendTable(database);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        synchronized (MainApp.getInstance()) {
            createSendTable(database);
        }
    }
}
