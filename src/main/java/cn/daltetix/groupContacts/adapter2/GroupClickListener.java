/*
 * Click handler for a group row's SMS view. That view carries the row's GroupData as its tag, and
 * the handler keeps a reference to the adapter.
 */
package cn.daltetix.groupContacts.adapter2;

import android.view.View;

final class GroupClickListener implements View.OnClickListener {
    final GroupContactsAdapter adapter;

    GroupClickListener(GroupContactsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        view.getTag();
    }
}
