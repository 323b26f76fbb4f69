package cn.daltetix.groupContacts.activity.more;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the group at the tapped position; the row view and id are unused.
 */
final class GroupSelectItemClickListener implements AdapterView.OnItemClickListener
{
    final GroupSelectActivity activity;

    GroupSelectItemClickListener(GroupSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        GroupSelectActivity.openGroup(this.activity, position);
    }
}
