/*
 * A view click that acts like the system back key by calling the activity's onBackPressed.
 */
package cn.daltetix.groupContacts.activity;

import android.view.View;

final class GroupContactsBackListener implements android.view.View.OnClickListener {
    final GroupContactsActivity activity;

    GroupContactsBackListener(GroupContactsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        activity.onBackPressed();
    }
}
