/*
 * For a tapped dial-list row, passes the tapped view and its position to the activity's
 * showItemMenu.
 */
package cn.daltetix.groupContacts.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击拨号记录
 */
final class MainDialItemClickListener implements AdapterView.OnItemClickListener {
    final MainDialActivity activity;

    MainDialItemClickListener(MainDialActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long arg){
        activity.showItemMenu(view, index);
    }
}
