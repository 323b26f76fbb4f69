/*
 * Ignores which view was clicked and always calls LocalContactsActivity.addContact, so any view it
 * is attached to starts adding a contact.
 */
package cn.daltetix.groupContacts.activity;

import android.view.View;

final class LocalContactsOnClickListener implements View.OnClickListener {
    final LocalContactsActivity activity;

    LocalContactsOnClickListener(LocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.addContact();
    }
}
