/*
 * Listener that ignores the clicked view and calls the static SettingActivity.openPasswordSetting
 * with the activity it was built with.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * Password setting row that calls SettingActivity.openPasswordSetting.
 */
final class SettingClickListener implements View.OnClickListener {
    final SettingActivity activity;
    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        SettingActivity.openPasswordSetting(activity);
    }
}
