/*
 * Dials the number the dial panel currently holds when the call button is clicked.
 */
package cn.daltetix.groupContacts.activity;

import android.view.View;

/**
 * 拨号面板点击监听
 */
final class MainDialButtonListener implements View.OnClickListener {
    final MainDialActivity activity;

    MainDialButtonListener(MainDialActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view){
        activity.callNumber(activity.dialPanel.getDialedNumber());
    }
}
