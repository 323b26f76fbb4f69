package com.cmcc.groupcontacts.firewall.activity.controller;

import com.cmcc.groupcontacts.firewall.activity.BaseActivity;

public final class FeatureWindowHelper extends CustomTitleHelper {
  public FeatureWindowHelper(BaseActivity activity) {
    super(activity);
  }

  /**
   * requestWindowFeature must run before setContentView, or Android throws. Feature 1 is
   * FEATURE_NO_TITLE.
   */
  public final void setContentView2(int id) {
    activity.requestWindowFeature(1);
    activity.getWindow().setContentView(id);
  }
}
