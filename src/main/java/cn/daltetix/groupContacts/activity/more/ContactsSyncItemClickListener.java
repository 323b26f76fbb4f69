package cn.daltetix.groupContacts.activity.more;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the tapped row position straight to openNode; the row view and id are ignored.
 */
final class ContactsSyncItemClickListener implements AdapterView.OnItemClickListener
{
    final ContactsSyncActivity activity;

    ContactsSyncItemClickListener(ContactsSyncActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        ContactsSyncActivity.openNode(this.activity, position);
    }
}
