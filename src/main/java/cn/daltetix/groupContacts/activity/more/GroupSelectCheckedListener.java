package cn.daltetix.groupContacts.activity.more;

import android.widget.CompoundButton;

/**
 * Applies the select-all box's new checked state to every item through selectAll.
 */
final class GroupSelectCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final GroupSelectActivity activity;

    GroupSelectCheckedListener(GroupSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton check, boolean isChecked)
    {
        GroupSelectActivity.selectAll(this.activity, isChecked);
    }
}
