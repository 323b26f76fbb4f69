package cn.daltetix.groupContacts.activity;

import android.view.View;

final class MainDialRetryClickListener implements View.OnClickListener {
    final MainDialActivity activity;

    MainDialRetryClickListener(MainDialActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view){
        // Retry does the same full reload as the refresh button and the panel refresh.
        MainDialActivity.reloadData(activity);
    }
}
