package cn.daltetix.groupContacts.activity;

import cn.daltetix.ui.wigdet.DialPanelListener;

/**
 * A dial request dials the given number, and a refresh request reloads the activity's data.
 */
final class MainDialCallbackListener implements DialPanelListener {
    final MainDialActivity activity;

    MainDialCallbackListener(MainDialActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onDial(String number){
        MainDialActivity.dialNumber(activity, number);
    }

    @Override
    public final void onRefresh(){
        MainDialActivity.reloadData(activity);
    }
}
