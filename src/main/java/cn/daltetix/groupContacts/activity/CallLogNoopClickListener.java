/*
 * Consumes clicks on the view it is set on and does nothing with them.
 */
package cn.daltetix.groupContacts.activity;

import android.view.View;

/**
 * 屏蔽掉无点击事件的项
 */
final class CallLogNoopClickListener implements View.OnClickListener
{
    final CallLogActivity activity;
    CallLogNoopClickListener(CallLogActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0){
    }
}
