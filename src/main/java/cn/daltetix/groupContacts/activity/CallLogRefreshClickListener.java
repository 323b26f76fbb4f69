/*
 * Re-applies the call-log filter when the refresh button is pressed.
 */
package cn.daltetix.groupContacts.activity;

import android.view.View;

/**
 * 刷新按钮事件,使过滤器生效
 */
final class CallLogRefreshClickListener implements View.OnClickListener {
    final CallLogActivity activity;

    CallLogRefreshClickListener(CallLogActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view){
        // Does no filtering until the activity marks the log as loaded.
        if(activity.loaded)
            activity.adapter.applyFilter();
    }
}
