/*
 * Loads the SMS list from the activity's request URL on the calling thread, then posts a runnable
 * to the activity's handler that refreshes the adapter.
 */
package cn.daltetix.groupContacts.activity;

final class HolidaySmsListRunnable implements Runnable {
    final HolidaySmsListActivity activity;

    HolidaySmsListRunnable(HolidaySmsListActivity activity){
        this.activity = activity;
    }

    /**
     * 加载短信数据，并通知界面刷新显示
     */
    @Override
    public final void run(){
        HolidaySmsListActivity.loadSmsList(activity, activity.requestUrl);
        activity.handler.post(new HolidaySmsListNotifyRunnable(this));
        // The progress dialog is dismissed here, right after posting, as well as inside the posted
        // runnable.
        activity.progressDialog.dismiss();
    }
}
