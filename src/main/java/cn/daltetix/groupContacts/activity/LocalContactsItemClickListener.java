/*
 * Routes a tap on a contact row to LocalContactsActivity.showContactDetails with the adapter
 * position; the parent, view and id arguments are unused.
 */
package cn.daltetix.groupContacts.activity;

import android.view.View;
import android.widget.AdapterView;

final class LocalContactsItemClickListener implements
    AdapterView.OnItemClickListener {
    final LocalContactsActivity activity;

    LocalContactsItemClickListener(LocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.showContactDetails(position);
    }
}
