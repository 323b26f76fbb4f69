package cn.daltetix.groupContacts.activity;

import cn.daltetix.ui.wigdet.DialPanelListener;

/**
 * The hide key hides the dial panel, and each change of the dialed number refreshes the list.
 */
final class MainDialCallbackListener implements DialPanelListener {
    final MainDialActivity activity;

    MainDialCallbackListener(MainDialActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onNumberChanged(String number){
        activity.onDialTextChanged(number);
    }

    @Override
    public final void onHide(){
        activity.setDialPanelVisible(false);
    }
}
