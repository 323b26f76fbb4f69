/*
 * Search button handler that reads the search box's current text and hands it to the activity
 * adapter's filter, which filters asynchronously under the Android Filter contract.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

final class SelectContactsSearchClickListener implements View.OnClickListener {
    final SelectContactsLocalActivity activity;
    SelectContactsSearchClickListener(SelectContactsLocalActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View arg0) {
        activity.adapter.getFilter().filter(activity.searchInput.getText().toString());
    }
}
