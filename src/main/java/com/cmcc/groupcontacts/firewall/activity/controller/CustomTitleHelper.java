/*
 * Implements the title and button parts of ActivityWindowHelper for layouts with a custom title
 * bar, and leaves content-view setup to subclasses. The title layout and the title text view are
 * looked up by id on first use and then cached. setTitle and applyTheme do nothing when the lookup
 * finds no view, so activities without a custom title still run.
 */
package com.cmcc.groupcontacts.firewall.activity.controller;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.ui.wigdet.ThemeManager;

import com.cmcc.groupcontacts.firewall.activity.BaseActivity;

public abstract class CustomTitleHelper extends ActivityWindowHelper {
  protected TextView titleView;
  protected RelativeLayout titleLayout;

  public CustomTitleHelper(BaseActivity activity) {
    super(activity);
  }

  private RelativeLayout titleLayout() {
    // A null result is not cached, so the lookup repeats on later calls until the view exists, for
    // example after setContentView2 has run.
    if (titleLayout == null)
      titleLayout = (RelativeLayout)this.activity.findViewById(R.id.custom_layout);
    return titleLayout;
  }

  private TextView titleView() {
    if (titleView == null)
      titleView = (TextView)this.activity.findViewById(R.id.custom_title);
    return titleView;
  }

  public final Button createButton() {
    Button button = new Button(activity);
    // WRAP_CONTENT in both directions. Padding and background are removed so only the content
    // shows.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    button.setLayoutParams(params);
    button.setPadding(0, 0, 0, 0);
    button.setBackgroundDrawable(null);
    return button;
  }

  public final void setTitle() {
    if (titleView() != null)
      titleView().setText(activity.getTitle());
  }

  public final void applyTheme() {
    if (titleLayout() != null) {
      titleLayout().setBackgroundDrawable(ThemeManager.getInstance().getDrawable(
          "title_panel_backgroud"));
      if (titleView() != null)
        titleView().setTextColor(activity.loadColor(R.color.text_header_title));
    }
  }
}
