/*
 * Any click on the attached view calls the activity's showErrorDialog; the view itself is not
 * inspected.
 */
package cn.daltetix.groupContacts.activity;

import android.view.View;

final class GroupContactDetailsClickListener implements View.OnClickListener {
    final GroupContactDetailsActivity activity;

    GroupContactDetailsClickListener(GroupContactDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view){
        activity.showErrorDialog();
    }
}
