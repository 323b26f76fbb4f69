/*
 * Window helper that removes the standard window title before installing the layout, and relies on
 * CustomTitleHelper for the custom title and theme.
 */
package com.cmcc.groupcontacts.firewall.activity.controller;

import android.view.Window;

import com.cmcc.groupcontacts.firewall.activity.BaseActivity;

public final class FeatureWindowHelper extends CustomTitleHelper {
  public FeatureWindowHelper(BaseActivity activity) {
    super(activity);
  }

  /**
   * requestWindowFeature must run before setContentView, or Android throws.
   */
  public final void setContentView2(int layoutResId) {
    activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    activity.getWindow().setContentView(layoutResId);
  }
}
