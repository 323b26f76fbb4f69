/*
 * Moves the newest matching call from the device call log into the app's own call list, and reads
 * that list back. moveLatestCallToBlacklist takes the number from the shared MainApp.userName
 * field and copies the matching call into a CallListDao row. It then deletes the original from the
 * system log and removes the copy again if that delete fails. It clears MainApp.userName
 * afterwards, even on early return. The contact name falls back to a phone lookup on the same
 * number.
 */
package com.cmcc.groupcontacts.firewall.dao;

import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;

import com.cmcc.groupcontacts.firewall.data.CallListDao;
import com.cmcc.groupcontacts.firewall.model.CallListRecord;
import com.cmcc.groupcontacts.firewall.model.CallListSchema;
import com.cmcc.groupcontacts.util.StringFormatter;
import com.cmcc.groupcontacts.util.StringUtils;

import java.util.ArrayList;

public final class CallLogDao extends ContextDao {
  
  private CallListDao callLogStore;
  
  public CallLogDao(){
    callLogStore = new CallListDao();
  }
  
  /**
   * Looks up MainApp.userName rather than a parameter, so it must run before
   * moveLatestCallToBlacklist clears that field. Returns null when no contact matches.
   */
  private String queryContactName() {
    Cursor cursor = null;
    String[] projection = new String[] { 
      PhoneLookup.DISPLAY_NAME  // 0
    };
    String where = "PHONE_NUMBERS_EQUAL(" + Phone.NUMBER + ",?,0)";
    String[] selectionArgs = new String[] { String.valueOf(MainApp.userName) };
    try {
      cursor = resolver.query(Phone.CONTENT_URI, projection, where, selectionArgs, null);
      if (cursor == null) return null;
      if(!cursor.moveToPosition(0)) return null;
      return cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
    }finally{
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
  }

  /**
   * Deletes the call-list row with this id and returns what callLogStore.delete returns.
   */
  public final long findById(int id) {
    return callLogStore.delete("id=" + id);
  }

  public final void moveLatestCallToBlacklist() {
    Cursor cursor = null;
    String[] projection = new String[] { 
        CallLog.Calls._ID,      // 0
        CallLog.Calls.NUMBER,   // 1
        CallLog.Calls.CACHED_NAME,   // 2
        CallLog.Calls.DATE,     // 3
        CallLog.Calls.TYPE      // 4
    };
    // Only calls from the last 10 seconds match: at a current time of 1,000,000 ms, only dates
    // above 990,000 qualify. date DESC puts the newest call first.
    String where = CallLog.Calls.DATE + ">" + (System.currentTimeMillis() - 10000)
        + " AND PHONE_NUMBERS_EQUAL(" + CallLog.Calls.NUMBER + ",?,0)";
    String[] selectionArgs = new String[] { String.valueOf(MainApp.userName) };
    try {
      cursor = resolver.query(CallLog.Calls.CONTENT_URI, projection, where, selectionArgs, "date DESC");
      if (cursor == null) return;
      if(!cursor.moveToPosition(0)) return;
      
      CallListRecord record = new CallListRecord();
      int id = cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));
      record.setNumber(cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
      record.setDate(cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE)));
      // The record type is taken from the shared MainApp.activeCount field.
      record.setType(MainApp.activeCount);
      String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
      if (StringUtils.isEmptyString(name)) {
        name = queryContactName();
      }
      record.setName(name);
      long recordId = callLogStore.insert(record);
      // 从系统通话记录删除失败时，撤销刚插入的记录
      boolean success = true;
      try {
        success = resolver.delete(CallLog.Calls.CONTENT_URI, 
            CallLog.Calls._ID + "=" + id, null) > 0;
      }catch(Exception ex){
        success = false;
        ContactUtils.logException("调试状态", ex);
      }finally {
        // An exception from the delete is logged and handled the same as zero rows deleted.
        if (!success)
          callLogStore.delete("id=" + recordId);
      }
    }finally{
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
      // Cleared in the finally block, so each call needs userName to be set again just before it.
      MainApp.userName = null;
    }
  }

  public final ArrayList listCallLogs() {
    return callLogStore.query(CallListSchema.COLUMNS, null, "date desc");
  }
}
