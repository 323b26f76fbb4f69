/*
 * Runs the action behind a tapped row of the call-details list.
 */
package cn.daltetix.groupContacts.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.daltetix.groupContacts.model.ActionItem;

final class CalllogDetailsItemClickListener implements AdapterView.OnItemClickListener {
    final CalllogDetailsActivity activity;

    CalllogDetailsItemClickListener(CalllogDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long arg){
        // The tapped position indexes the operations list directly, so that list must hold the
        // rows in the order the view shows them, each one an ActionItem.
        ActionItem actionitem = (ActionItem)activity.operations.get(index);
        CalllogDetailsActivity.startOperation(activity, actionitem);
    }
}
