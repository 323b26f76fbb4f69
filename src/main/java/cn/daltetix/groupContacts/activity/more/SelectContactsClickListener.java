package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * Button that reloads the contact list through refreshData.
 */
final class SelectContactsClickListener implements View.OnClickListener {
    final SelectContactsLocalActivity activity;
    SelectContactsClickListener(SelectContactsLocalActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.refreshData();
    }
}
