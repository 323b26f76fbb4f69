/*
 * Abstract window helper that holds the BaseActivity it acts on. Subclasses supply button
 * creation, content-view setup, title text and theming for that activity.
 */
package com.cmcc.groupcontacts.firewall.activity.controller;

import android.widget.Button;

import com.cmcc.groupcontacts.firewall.activity.BaseActivity;

public abstract class ActivityWindowHelper {
  public ActivityWindowHelper(BaseActivity activity) {
    this.activity = activity;
  }

  protected BaseActivity activity;

  public abstract Button createButton();

  public abstract void setContentView2(int layoutResId);

  public abstract void setTitle();

  public abstract void applyTheme();
}
