/*
 * Forwards each change of the checkbox it listens to into
 * SelectContactsClassActivity.setAllChecked, passing the new checked state along unchanged.
 */
package cn.daltetix.groupContacts.activity.more;

import android.widget.CompoundButton;

final class SelectContactsClassCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final SelectContactsClassActivity activity;

    SelectContactsClassCheckedListener(SelectContactsClassActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton check, boolean isChecked)
    {
        SelectContactsClassActivity.setAllChecked(this.activity, isChecked);
    }
}
