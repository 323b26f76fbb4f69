package cn.daltetix.groupContacts.activity.more;

import android.view.View;

/**
 * Forwards a click on its view to openClassSetting (manage the classes).
 */
final class SelectContactsClassCancelClickListener implements View.OnClickListener
{
    final SelectContactsClassActivity activity;

    SelectContactsClassCancelClickListener(SelectContactsClassActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        SelectContactsClassActivity.openClassSetting(this.activity);
    }

}
