package cn.daltetix.groupContacts.activity;

import android.view.View;

final class MainDialRefreshClickListener implements View.OnClickListener {
    final MainDialActivity activity;

    MainDialRefreshClickListener(MainDialActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view){
        // Same reload path as retry, so both buttons behave the same.
        MainDialActivity.reloadData(activity);
    }
}
