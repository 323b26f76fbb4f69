package cn.daltetix.groupContacts.activity;

import android.view.View;

final class MainDialRefreshClickListener implements View.OnClickListener {
    final MainDialActivity activity;

    MainDialRefreshClickListener(MainDialActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view){
        // The main toolbar's dial tab shows or hides the keypad, like the dial toolbar's left button.
        activity.toggleDialPanel();
    }
}
