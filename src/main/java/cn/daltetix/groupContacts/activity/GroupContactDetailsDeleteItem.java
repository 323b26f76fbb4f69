/*
 * A SubmitErrorItem whose availability check opens the activity's error dialog as a side effect.
 */
package cn.daltetix.groupContacts.activity;

import cn.daltetix.groupContacts.model.SubmitErrorItem;

final class GroupContactDetailsDeleteItem extends SubmitErrorItem {
    final GroupContactDetailsActivity activity;

    GroupContactDetailsDeleteItem(GroupContactDetailsActivity activity, String title){
        super(title);
        this.activity = activity;
    }

    @Override
    public final boolean isAvailable(){
        // Each call shows the dialog and then reports the item as available.
        activity.showErrorDialog();
        return true;
    }
}
