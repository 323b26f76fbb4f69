/*
 * Wraps a KeywordsDao to add, find, list, update and delete keyword records. insert and
 * updateKeyword log any exception and return -1; deleteById and the queries pass their results
 * through unchanged.
 */
package com.cmcc.groupcontacts.firewall.dao;

import android.database.DatabaseUtils;

import cn.daltetix.groupContacts.util.ContactUtils;

import com.cmcc.groupcontacts.firewall.data.KeywordsDao;
import com.cmcc.groupcontacts.firewall.model.KeywordRecord;
import com.cmcc.groupcontacts.firewall.model.KeywordsSchema;
import com.cmcc.groupcontacts.util.StringFormatter;

import java.util.ArrayList;

public final class KeywordDao extends ContextDao {
  private KeywordsDao keywordsStore;

  public KeywordDao() {
    keywordsStore = new KeywordsDao();
  }

  public final long insert(KeywordRecord keywordRecord) {
    long id = -1L;
    try {
      id = keywordsStore.insert(keywordRecord);
    } catch (Exception ex) {
      ContactUtils.logException("调试状态", ex);
    }
    return id;
  }

  public final long deleteById(Integer id) {
    return keywordsStore.delete("id=" + id);
  }

  public final KeywordRecord findByKeyword(String keyword) {
    // The keyword is SQL-escaped and compared for an exact match; a null keyword becomes the text
    // null.
    String where = "keywords=" + DatabaseUtils.sqlEscapeString(String.valueOf(keyword));
    
    ArrayList records = keywordsStore.query(KeywordsSchema.COLUMNS, where, null);
    // When duplicates exist, only the first row returned is used.
    if (records != null && records.size() != 0)
      return (KeywordRecord) records.get(0);
    return null;
  }

  public final ArrayList listKeywords() {
    return keywordsStore.query(KeywordsSchema.COLUMNS, null, null);
  }

  public final long updateKeyword(KeywordRecord keywordRecord) {
    long id = -1L;
    try {
      // Targets the row by the record's id, so the record must already carry its stored id.
      id = keywordsStore.update(keywordRecord, "id=" + keywordRecord.getId());
    } catch (Exception ex) {
      ContactUtils.logException("调试状态", ex);
    }
    return id;
  }
}
