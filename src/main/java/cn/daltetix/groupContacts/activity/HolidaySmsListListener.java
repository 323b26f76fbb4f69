/*
 * The title-panel action reloads the holiday SMS list: it shows the progress dialog first, then
 * runs the activity's loader on a new thread.
 */
package cn.daltetix.groupContacts.activity;

import cn.daltetix.groupContacts.view.TitlePanelAction;

final class HolidaySmsListListener implements TitlePanelAction {
    final HolidaySmsListActivity activity;

    HolidaySmsListListener(HolidaySmsListActivity activity){
        this.activity = activity;
    }

    /**
     * 显示进度框并在新线程中重新加载
     */
    @Override
    public final void onAction(){
        activity.progressDialog.show();
        (new Thread(activity.loader)).start();
    }
}
