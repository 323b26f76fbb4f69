/*
 * Window helper that installs the layout directly and keeps the window's default features;
 * CustomTitleHelper handles the title and theme.
 */
package com.cmcc.groupcontacts.firewall.activity.controller;

import com.cmcc.groupcontacts.firewall.activity.BaseActivity;

public final class PlainWindowHelper extends CustomTitleHelper {
  public PlainWindowHelper(BaseActivity activity) {
    super(activity);
  }

  public final void setContentView2(int layoutResId) {
    activity.getWindow().setContentView(layoutResId);
  }
}
