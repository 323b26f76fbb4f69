/*
 * Forwards each change of the checkbox it listens to into
 * SelectContactsGroupActivity.setAllChecked, passing the new checked state along unchanged.
 */
package cn.daltetix.groupContacts.activity.more;

import android.widget.CompoundButton;

final class SelectContactsGroupCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final SelectContactsGroupActivity activity;

    SelectContactsGroupCheckedListener(SelectContactsGroupActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton check, boolean isChecked)
    {
        SelectContactsGroupActivity.setAllChecked(this.activity, isChecked);
    }
}
