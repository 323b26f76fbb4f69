package cn.daltetix.groupContacts.push.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.push.model.PushMessage;
import cn.daltetix.groupContacts.util.ContactUtils;

/**
 * 推送消息历史数据处理方法类
 *
 */
public final class PushMessageDao {
	
	/**
	 * 获取服务器发来的最大消息ID
	 */
	public static long queryMaxMessageId(){
		PushHistoryHelper helper = new PushHistoryHelper();
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = helper.getReadableDatabase();
		} catch (Exception e) {
			 e.printStackTrace();
			 return 0;
		}
		long messageId = 0;
		
		String sql = "SELECT max(message_id) FROM push_message";
		
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		
		if (cursor.moveToNext()) {
			messageId = cursor.getLong(0);
		}

		cursor.close();
		sqLiteDatabase.close();
		
		return messageId;
		
	}
	
	
	/**
	 * 保存推送消息到历史数据库
	 * @param message
	 */
	public static boolean saveMessage(PushMessage message){
		synchronized (MainApp.getInstance()) {
			ContactUtils.logInfo("批量插入数据到数据库");

			PushHistoryHelper helper = new PushHistoryHelper();
			SQLiteDatabase sqLiteDatabase = null;
			try {
				sqLiteDatabase = helper.getWritableDatabase();
			} catch (Exception e) {
				 e.printStackTrace();
				 return false;
			}
			
			ContentValues cv = new ContentValues();
			cv.put("message_id", message.getId());
			cv.put("content", message.toXml());
			cv.put("status", 0);
			sqLiteDatabase.insert("push_message", "", cv);
			sqLiteDatabase.close();
			return true;
		}
	}
	
	/**
	 * 判断消息是否已存在数据库
	 * @param message
	 */
	public static boolean messageExists(PushMessage message){
		PushHistoryHelper helper = new PushHistoryHelper();
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = helper.getReadableDatabase();
		} catch (Exception e) {
			 e.printStackTrace();
			 return false;
		}
		
		long count = 0;

		String sql = "SELECT count (*) FROM push_message where message_id="+message.getId();
		
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		
		if (cursor.moveToNext())
			count = cursor.getLong(0);

		cursor.close();
		sqLiteDatabase.close();
		
		return count>0;
		
	}
	
}
