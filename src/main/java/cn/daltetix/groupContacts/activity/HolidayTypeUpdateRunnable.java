/*
 * Posted by HolidayTypeLoadRunnable when loading ends. Reaching the activity through that task, it
 * refreshes the type adapter and closes the progress dialog.
 */
package cn.daltetix.groupContacts.activity;

final class HolidayTypeUpdateRunnable implements Runnable {
    final HolidayTypeLoadRunnable task;

    HolidayTypeUpdateRunnable(HolidayTypeLoadRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.typeAdapter.notifyDataSetChanged();
        task.activity.progressDialog.dismiss();
    }
}
