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
    public final void onItemClick(AdapterView a, View v, int position, long i) {
        // The lookup uses the row id cast to int, not the position. Rows that are not HolidayItem
        // are ignored.
        Object intent = activity.typeList.get((int) i);
        if (intent instanceof HolidayItem) {
            HolidayItem h = (HolidayItem) intent;
            // Passes the holiday type and class id on, together with the activity's
            // targetActivity, threadId and contactList. contactList must be Serializable or the
            // cast fails.
            intent = new Intent(activity, h.getActivityClass());
            ((Intent) intent).putExtra("holidayType", h.getHolidayType());
            ((Intent) intent).putExtra("classId", h.getClassId());
            ((Intent) intent).putExtra("targetActivity", activity.targetActivity);
            ((Intent) intent).putExtra("threadId", activity.threadId);
            ((Intent) intent).putExtra("CONTACT_LIST", (Serializable) activity.contactList);
            activity.startActivity((Intent) intent);
        }
    }
}
