/*
 * Starts the screen that a tapped holiday type names. The listener forwards the type and class id,
 * plus the list activity's target activity, thread id and contact list, as extras.
 */
package cn.daltetix.groupContacts.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.daltetix.groupContacts.model.HolidayItem;

import java.io.Serializable;

final class HolidayTypeItemClickListener implements AdapterView.OnItemClickListener {
    final HolidayTypeListActivity activity;

    HolidayTypeItemClickListener(HolidayTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView a, View v, int position, long id) {
        // Looks the entry up by row id rather than by position; entries that are not a HolidayItem
        // are skipped, so tapping them does nothing.
        Object item = activity.typeList.get((int) id);
        if (item instanceof HolidayItem) {
            HolidayItem holiday = (HolidayItem) item;
            Intent intent = new Intent(activity, holiday.getActivityClass());
            intent.putExtra("holidayType", holiday.getHolidayType());
            intent.putExtra("classId", holiday.getClassId());
            intent.putExtra("targetActivity", activity.targetActivity);
            intent.putExtra("threadId", activity.threadId);
            // The cast means contactList must be Serializable, otherwise putExtra is never reached
            // and a ClassCastException is thrown.
            intent.putExtra("CONTACT_LIST", (Serializable) activity.contactList);
            activity.startActivity(intent);
        }
    }
}
