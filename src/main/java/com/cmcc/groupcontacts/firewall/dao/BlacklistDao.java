/*
 * Reads and writes filter-list entries through a FilterListDao, and reads the device call log
 * through the ContentResolver from ContextDao. Each entry has a type: saving a call record writes
 * 0 for black and 1 for white, and listByBlocked selects 0, 2 and 3 as blocking. Both save methods
 * first look for an existing entry by number and update it in place instead of inserting a
 * duplicate. Both return -1 when they catch an exception.
 */
package com.cmcc.groupcontacts.firewall.dao;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.CallLog;

import cn.daltetix.groupContacts.util.ContactUtils;

import com.cmcc.groupcontacts.common.SdkInfo;
import com.cmcc.groupcontacts.firewall.data.FilterListDao;
import com.cmcc.groupcontacts.firewall.model.CallRecord;
import com.cmcc.groupcontacts.firewall.model.FilterListRecord;
import com.cmcc.groupcontacts.firewall.model.FilterListSchema;
import com.cmcc.groupcontacts.util.StringFormatter;

import java.util.ArrayList;

public final class BlacklistDao extends ContextDao {
  public BlacklistDao() {
    blacklistStore = new FilterListDao();
  }

  /**
   * Type -1 matches any type. Types 0 and 1 compare numbers with PHONE_NUMBERS_EQUAL, so
   * differently formatted numbers still match, while other types need an exact string match. The
   * number is SQL-escaped before it goes into the clause.
   */
  private FilterListRecord findEntry(String phone, int type) {
    String criteria;
    String quotedPhone = DatabaseUtils.sqlEscapeString(String.valueOf(phone));
    if (type == -1)
      criteria = "PHONE_NUMBERS_EQUAL(number," + quotedPhone + ",0)";
    else if (type == 0 || type == 1)
      criteria = "PHONE_NUMBERS_EQUAL(number," + quotedPhone + ",0) AND type=" + type;
    else
      criteria = "number==" + quotedPhone + " AND type=" + type;
    ArrayList matches = blacklistStore.query(FilterListSchema.COLUMNS, criteria,
        null);
    if (matches != null && matches.size() != 0)
      return (FilterListRecord) matches.get(0);
    return null;
  }

  private static void populateRecord(FilterListRecord record, CallRecord call,
      boolean isBlack) {
    record.setNumber(call.getNumber());
    record.setName(call.getName());
    if (isBlack)
      record.setType(0);
    else
      record.setType(1);
    // Call state and SMS state are both set to 1 for every entry saved from a call record.
    record.setCallState(1);
    record.setSmsState(1);
  }

  public final long saveCallRecord(CallRecord call, boolean isBlack) {
    long id = -1L;
    try {
      // The lookup uses type -1, so a number already on either list is found and moved to the
      // requested list rather than added a second time.
      FilterListRecord existing = findEntry(call.getNumber(), -1);
      if (existing == null) {
        FilterListRecord newRecord = new FilterListRecord();
        populateRecord(newRecord, call, isBlack);
        id = blacklistStore.insert(newRecord);
      } else {
        existing.setType(isBlack ? 0 : 1);
        populateRecord(existing, call, isBlack);
        // In this branch the result is whatever updateEntry returns, not an insert id.
        id = updateEntry(existing);
      }
    } catch (Exception ex) {
      ContactUtils.logException("调试状态", ex);
    }

    return id;
  }

  public final long saveEntry(FilterListRecord entry) {
    long id = -1L;
    try {
      // Unlike saveCallRecord, this matches on the entry's own type, so the same number can be
      // stored once per type.
      FilterListRecord existing = findEntry(entry.getNumber(), entry.getType());
      if (existing == null){
        id = blacklistStore.insert(entry);
      }else{
        // Copying the stored id makes updateEntry target the existing row.
        entry.setId(existing.getId());
        id = updateEntry(entry);
      }
    } catch (Exception ex) {
      ContactUtils.logException("调试状态", ex);
    }
    return id;
  }

  public final long deleteById(Integer id) {
    return blacklistStore.delete("id=" + id);
  }

  public final ArrayList listRecentCalls() {
    Cursor cursor = null;
    try {ArrayList calls;
    // On the legacy SDK the call log is merged per number; otherwise every call row is returned.
    if (SdkInfo.isLegacySdk) {
      // 通过注入 group by 按号码后7位合并通话记录
      String[] projection = new String[] { 
          CallLog.Calls.NUMBER, 
          CallLog.Calls.CACHED_NAME, 
          "max(" + "date" + ") as date", 
          "case when length(number)>7 then substr(number,length(number)-6) else number end as match_number"
      };
      // The selection closes the provider's WHERE parenthesis and appends a group by on
      // match_number, which is the last seven digits. For example, 0101234567 has length 10, so
      // substr starts at position 4 and gives 1234567, the same key as 1234567 itself. max(date)
      // is aliased as date so the DATE column index still resolves.
      cursor = resolver.query(
          CallLog.Calls.CONTENT_URI, 
          projection, 
          "1=1) group by(match_number", 
          null, 
          "date DESC");
      // Returns null when the provider gives no cursor, and an empty list when there are no calls.
      if (cursor == null)
        return null;
      else {
        calls = new ArrayList();
        for (int i = 0; i < cursor.getCount(); i++) {
          cursor.moveToPosition(i);
          CallRecord call = new CallRecord();
          call.setNumber(cursor.getString(cursor
              .getColumnIndex(CallLog.Calls.NUMBER)));
          call.setName(cursor.getString(cursor
              .getColumnIndex(CallLog.Calls.CACHED_NAME)));
          call.setDate(cursor.getLong(cursor
              .getColumnIndex(CallLog.Calls.DATE)));
          calls.add(call);
        }
        return calls;
      }
    }else{
      String[] projection = new String[] { 
          CallLog.Calls.NUMBER, 
          CallLog.Calls.CACHED_NAME, 
          CallLog.Calls.DATE
      };
      cursor = resolver.query(
          CallLog.Calls.CONTENT_URI, 
          projection, 
          null, 
          null, 
          "date DESC");
      
      // Same cursor handling as the legacy branch: null without a cursor, an empty list when there
      // are no rows.
      if (cursor == null)
        return null;
      else {
        calls = new ArrayList();
        for (int i = 0; i < cursor.getCount(); i++) {
          cursor.moveToPosition(i);
          CallRecord call = new CallRecord();
          call.setNumber(cursor.getString(cursor
              .getColumnIndex(CallLog.Calls.NUMBER)));
          call.setName(cursor.getString(cursor
              .getColumnIndex(CallLog.Calls.CACHED_NAME)));
          call.setDate(cursor.getLong(cursor
              .getColumnIndex(CallLog.Calls.DATE)));
          calls.add(call);
        }
        return calls;
      }
    }
    }finally{
      // The cursor is closed here on both branches and after an early return.
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
  }
  
  public final ArrayList listByType(int type) {
    String where = "type = " + type;
    return blacklistStore.query(FilterListSchema.COLUMNS, where, null);
  }
  
  public final ArrayList listByBlocked(boolean isBlock) {
    // Blocked covers types 0, 2 and 3; not blocked is type 1 only.
    String where = isBlock ? "type = 0 OR type = 2 OR type = 3" : "type = 1";
    return blacklistStore.query(FilterListSchema.COLUMNS, where, null);
  }

  public final long updateEntry(FilterListRecord entry) {
    long result = -1;
    try {
      // The row is chosen by id, so the entry must already carry its stored id. A failure is
      // logged and yields -1.
      result = blacklistStore.update(entry, "id=" + entry.getId());
    } catch (Exception ex) {
      ContactUtils.logException("调试状态", ex);
    }
    return result;
  }

  private FilterListDao blacklistStore;
}
