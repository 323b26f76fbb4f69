package cn.daltetix.groupContacts.push.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;

/**
 * 推送消息历史辅助类
 *
 */
public final class PushHistoryHelper extends SQLiteOpenHelper{

	public PushHistoryHelper() {
		super(MainApp.getInstance(), "push_message_history.db", null, 1);
	}

 
	private static void createTable(SQLiteDatabase db) {
		String sql = "CREATE   TABLE push_message(message_id  LONG PRIMARY KEY,content  VARCHAR,status  INT)";
		try {
			db.execSQL(sql);
		} catch (SQLException ex) {
			ex.printStackTrace();
			ContactUtils.logException("执行SQL错误 " + sql, ex);
		}
	}


	@Override
	public final void onCreate(SQLiteDatabase db) {
		synchronized (MainApp.getInstance()) {
			createTable(db);
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		synchronized (MainApp.getInstance()) {
			createTable(db);
		}
	}

}
