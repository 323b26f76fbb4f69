package cn.daltetix.groupContacts.activity;

import android.view.View;

final class MainDialRetryClickListener implements View.OnClickListener {
    final MainDialActivity activity;

    MainDialRetryClickListener(MainDialActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view){
        // The dial toolbar's left button shows or hides the keypad, like the main toolbar's dial tab.
        activity.toggleDialPanel();
    }
}
