/*
 * Fills the holiday type list from ContactApi.holidayUrl on whatever thread runs it. It then posts
 * HolidayTypeUpdateRunnable to the activity's handler, so the refresh happens on that handler's
 * thread.
 */
package cn.daltetix.groupContacts.activity;

final class HolidayTypeLoadRunnable implements Runnable {
    final HolidayTypeListActivity activity;

    HolidayTypeLoadRunnable(HolidayTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HolidayTypeListActivity.loadTypeList(activity, cn.daltetix.groupContacts.network.ContactApi.holidayUrl);
        activity.handler.post(new HolidayTypeUpdateRunnable(this));
    }
}
