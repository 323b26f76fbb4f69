package cn.daltetix.groupContacts.activity;

final class HolidaySmsListNotifyRunnable implements Runnable {
    final HolidaySmsListRunnable item;

    HolidaySmsListNotifyRunnable(HolidaySmsListRunnable runnable){
        item = runnable;
    }

    /**
     * 更新短信显示列表
     */
    @Override
    public final void run(){
        // Reaches the adapter through the posting runnable's activity reference, then dismisses the
        // progress dialog, as the category list does.
        item.activity.smsAdapter.notifyDataSetChanged();
        item.activity.progressDialog.dismiss();
    }
}
