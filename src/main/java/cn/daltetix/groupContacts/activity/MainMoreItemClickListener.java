/*
 * Launches the Shortcut behind a tapped row of the more-options list.
 */
package cn.daltetix.groupContacts.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.daltetix.groupContacts.shortcut.Shortcut;

final class MainMoreItemClickListener implements AdapterView.OnItemClickListener {
    final MainMoreActivity activity;

    MainMoreItemClickListener(MainMoreActivity activity){
        this.activity = activity;
    }

    /**
     * The shortcut is looked up by the row id cast to int, not by the position, so the adapter's
     * ids must equal indexes into items.
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long rowId){
        ((Shortcut)activity.items.get((int)rowId)).launch();
    }
}
