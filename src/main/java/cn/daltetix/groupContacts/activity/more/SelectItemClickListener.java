/*
 * Row tap handler that passes only the tapped position to the static
 * SelectContactsLocalActivity.toggleItem; the view and row id are ignored, so the position must
 * match the list the activity toggles.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;
import android.widget.AdapterView;

final class SelectItemClickListener implements AdapterView.OnItemClickListener {
    final SelectContactsLocalActivity activity;
    SelectItemClickListener(SelectContactsLocalActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        SelectContactsLocalActivity.toggleItem(activity, position);
    }
}
