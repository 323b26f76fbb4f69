package cn.daltetix.groupContacts.activity;

import android.view.View;
import android.widget.AdapterView;

final class CallLogFilterSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    final CallLogActivity activity;

    CallLogFilterSpinnerListener(CallLogActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int index, long rowId){
        // The spinner position is passed as the call type, so the spinner's item order must match
        // what setMatchMode expects.
        activity.filter.setMatchMode(activity.callType.getSelectedItemPosition());
        if(activity.loaded){
            activity.adapter.applyFilter();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView){}
}
