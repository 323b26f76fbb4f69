/*
 * Passes the ActionItem behind a tapped contact-details row to the activity's startAction.
 */
package cn.daltetix.groupContacts.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.daltetix.groupContacts.model.ActionItem;

final class ContactDetailsItemClickListener implements AdapterView.OnItemClickListener {
    final ContactDetailsActivity activity;

    ContactDetailsItemClickListener(ContactDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long rowId){
        // The position must be a valid index into operationItems, and the entry at that index must
        // be an ActionItem, or the cast throws.
        ActionItem actionItem = (ActionItem)activity.operationItems.get(index);
        activity.startAction(actionItem);
    }
}
