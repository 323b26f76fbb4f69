/*
 * Opens the conversation for a tapped row of the SMS manager list, passing the list and the
 * position to the activity's static openConversation.
 */
package cn.daltetix.groupContacts.activity;

import android.view.View;
import android.widget.AdapterView;

final class SmsMangerItemClickListener implements AdapterView.OnItemClickListener {
    final SmsMangerActivity activity;

    SmsMangerItemClickListener(SmsMangerActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long arg){
        SmsMangerActivity.openConversation(activity, adapterView, index);
    }
}
