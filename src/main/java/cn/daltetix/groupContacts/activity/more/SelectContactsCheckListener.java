/*
 * Hooks a checkable control to the static SelectContactsLocalActivity.setAllChecked, passing the
 * activity and the control's new state on each change.
 */
package cn.daltetix.groupContacts.activity.more;

import android.widget.CompoundButton;

final class SelectContactsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SelectContactsLocalActivity activity;
    SelectContactsCheckListener(SelectContactsLocalActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Passes the new state, so unchecking also reaches setAllChecked.
        SelectContactsLocalActivity.setAllChecked(activity, isChecked);
    }
}
