/*
 * Opens the call details for a tapped call-log row: it looks up that row's entry in the activity's
 * adapter and hands the entry to the activity.
 */
package cn.daltetix.groupContacts.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.daltetix.groupContacts.model.ContactBase;

final class CallLogItemClickListener implements AdapterView.OnItemClickListener {
    final CallLogActivity activity;

    CallLogItemClickListener(CallLogActivity activity){
        this.activity = activity;
    }

    /**
     * 呼叫记录被点击
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long rowId){
        // The adapter's item at this position must be a ContactBase, or the cast throws.
        ContactBase item = (ContactBase)activity.adapter.getItem(index);
        CallLogActivity.openCallDetails(activity, item);
    }
}
