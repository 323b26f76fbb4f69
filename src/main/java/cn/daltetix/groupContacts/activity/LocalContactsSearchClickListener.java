/*
 * On click, filters contactList by the current text of searchInput, read as a String; the clicked
 * view itself is not consulted.
 */
package cn.daltetix.groupContacts.activity;

import android.view.View;

final class LocalContactsSearchClickListener implements View.OnClickListener {
    final LocalContactsActivity activity;

    LocalContactsSearchClickListener(LocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.contactList.filterContacts(activity.searchInput.getText().toString());
    }
}
