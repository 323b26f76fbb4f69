package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * Settings button that calls the activity's update.
 */
final class SettingClickListener implements View.OnClickListener {
    final SettingActivity activity;
    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.update();
    }
}
