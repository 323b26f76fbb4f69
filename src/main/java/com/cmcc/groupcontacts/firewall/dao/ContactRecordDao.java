/*
 * Stores text-message entries in an SmsListDao and lists them newest first. addRecord fills an
 * SmsRecord from the number and body, with the current time, protocol 0, no subject and unread. It
 * also looks up the sender's name in the device contacts by number.
 */
package com.cmcc.groupcontacts.firewall.dao;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;

import cn.daltetix.groupContacts.util.ContactUtils;

import com.cmcc.groupcontacts.firewall.data.SmsListDao;
import com.cmcc.groupcontacts.firewall.model.SmsListSchema;
import com.cmcc.groupcontacts.firewall.model.SmsRecord;
import com.cmcc.groupcontacts.util.StringFormatter;

import java.util.ArrayList;
import java.util.Date;

public final class ContactRecordDao extends ContextDao{
	
  private SmsListDao recordStore;
  
  public ContactRecordDao(){
    recordStore = new SmsListDao();
  }
  
  /**
   * Uses PHONE_NUMBERS_EQUAL, so a stored number in a different format still matches. Returns the
   * first contact's display name, or null when nothing matches or no cursor is returned.
   */
  private String queryContactName(String number) {
    Cursor cursor = null;
    String[] projection = new String[] { 
      PhoneLookup.DISPLAY_NAME  // 0
    };
    String where = "PHONE_NUMBERS_EQUAL(" + Phone.NUMBER + ",?,0)";
    String[] selectionArgs = new String[] { String.valueOf(number) };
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

  public final long deleteById(int id) {
    return recordStore.delete("id=" + id);
  }

  public final long addRecord(String number, String body, int type){
    long id = -1L;
    try {
      SmsRecord record = new SmsRecord();
      record.setNumber(number);
      record.setName(queryContactName(number));
      record.setDate(new Date().getTime());
      record.setType(type);
      record.setProtocal(0);
      record.setSubject(null);
      record.setBody(body);
      record.setIsRead(false);
      // Any exception while building or inserting the record is logged and yields -1.
      id = recordStore.insert(record);
    } catch (Exception ex) {
      ContactUtils.logException("调试状态", ex);
    }
    return id;
  }

  public final ArrayList listRecords() {
    // A null selection returns every row.
    return recordStore.query(SmsListSchema.COLUMNS, null, "date desc");
  }
}
