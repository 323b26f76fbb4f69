/*
 * Applies the date-range spinner's choice to the call-log filter and re-filters once the log has
 * loaded.
 */
package cn.daltetix.groupContacts.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 通话日期的过滤
 */
final class CallLogSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    final CallLogActivity activity;

    CallLogSpinnerListener(CallLogActivity activity){
        this.activity = activity;
    }

    /**
     * 按时间进行过滤
     */
    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int index, long rowId){
        // The spinner's current position becomes the date-range code, so the order of the
        // spinner's items must match what setDateRange expects.
        activity.filter.setDateRange(activity.dateRange.getSelectedItemPosition());
        if(activity.loaded){
            activity.adapter.applyFilter();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView){
    }
}
