/*
 * On the title-bar refresh action, shows the progress dialog first and then runs activity.loader
 * on a new thread, so the loading work stays off the calling thread.
 */
package cn.daltetix.groupContacts.activity;

import cn.daltetix.groupContacts.view.TitlePanelAction;

final class HolidayTypeRefreshListener implements TitlePanelAction {
    final HolidayTypeListActivity activity;

    HolidayTypeRefreshListener(HolidayTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.progressDialog.show();
        new Thread(activity.loader).start();
    }
}
