/*
 * Dialog button handler that submits the text typed into the activity's error input.
 */
package cn.daltetix.groupContacts.activity;

import android.content.DialogInterface;

final class GroupContactDetailsEditListener implements DialogInterface.OnClickListener {
    final GroupContactDetailsActivity activity;

    GroupContactDetailsEditListener(GroupContactDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which){
        // Leading and trailing whitespace is trimmed first. The which argument is ignored, so any
        // button wired to this listener submits.
        activity.submitContactError(activity.errorInput.getText().toString().trim());
    }
}
