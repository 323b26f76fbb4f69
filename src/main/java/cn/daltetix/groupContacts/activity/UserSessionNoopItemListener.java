/*
 * Item-click listener with an empty body, so taps on rows of the session list have no effect.
 */
package cn.daltetix.groupContacts.activity;

import android.view.View;
import android.widget.AdapterView;

final class UserSessionNoopItemListener implements AdapterView.OnItemClickListener {
    final UserSessionActivity activity;

    UserSessionNoopItemListener(UserSessionActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long arg){
    }
}
