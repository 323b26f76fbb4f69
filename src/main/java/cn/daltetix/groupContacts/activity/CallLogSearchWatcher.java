/*
 * Keeps the call-log filter's keyword in step with the search box, and re-filters the adapter once
 * the log is loaded.
 */
package cn.daltetix.groupContacts.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CallLogSearchWatcher implements TextWatcher {
    final CallLogActivity activity;

    CallLogSearchWatcher(CallLogActivity activity){
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s){
        // Both afterTextChanged and onTextChanged set the same keyword and re-filter, so a single
        // edit runs the filter twice with identical text.
        activity.filter.setKeyword(s.toString());
        if(activity.loaded)
            activity.adapter.applyFilter();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after){
    }

    /**
     * 按输入的内容进行过滤
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count){
        activity.filter.setKeyword(s.toString());
        if(activity.loaded)
            activity.adapter.applyFilter();
    }
}
