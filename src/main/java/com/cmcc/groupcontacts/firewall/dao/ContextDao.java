/*
 * Base class that gives each DAO subclass the application context's ContentResolver. The public
 * constructor takes MainApp's app context, casts it to ContextWrapper and stores it in both the
 * context and wrapper fields.
 */
package com.cmcc.groupcontacts.firewall.dao;

import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;

import cn.daltetix.groupContacts.app.MainApp;

public abstract class ContextDao {
  public ContextDao() {
    this(MainApp.getAppContext());
  }

  private ContextDao(Context context) {
    this((ContextWrapper)context);
  }

  private ContextDao(ContextWrapper wrapper) {
    this(wrapper, wrapper.getContentResolver());
  }

  private ContextDao(ContextWrapper wrapper, ContentResolver resolver) {
    context = wrapper;
    this.wrapper = wrapper;
    this.resolver = resolver;
  }

  protected ContentResolver resolver;
  protected ContextWrapper wrapper;
  protected Context context;
}
