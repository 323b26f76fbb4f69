/*
 * Filters the call log by the index chosen in the title panel, passing that index straight to
 * filterCallLog.
 */
package cn.daltetix.groupContacts.activity;

import cn.daltetix.groupContacts.view.TitlePanelSelectListener;

final class MainDialScrollListener implements TitlePanelSelectListener {
    final MainDialActivity activity;

    MainDialScrollListener(MainDialActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index){
        activity.filterCallLog(index);
    }
}
