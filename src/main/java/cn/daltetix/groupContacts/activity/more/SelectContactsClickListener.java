/*
 * Button listener that ignores the clicked view and calls the static
 * SelectContactsLocalActivity.submitSelection with the activity it holds.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * Complete button: returns the checked contacts through submitSelection.
 */
final class SelectContactsClickListener implements View.OnClickListener {
    final SelectContactsLocalActivity activity;
    SelectContactsClickListener(SelectContactsLocalActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        SelectContactsLocalActivity.submitSelection(activity);
    }
}
