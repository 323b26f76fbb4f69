/*
 * On a row tap, the row position is passed to the activity's selectGroup. The adapter view, row
 * view and row id are not used.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;
import android.widget.AdapterView;

final class SelectContactsGroupItemClickListener implements AdapterView.OnItemClickListener
{
    final SelectContactsGroupActivity activity;

    SelectContactsGroupItemClickListener(SelectContactsGroupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        this.activity.selectGroup(position);
    }
}
