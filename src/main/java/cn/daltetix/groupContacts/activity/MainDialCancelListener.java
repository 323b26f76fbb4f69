/*
 * Dismisses a dialog when it is cancelled. Nothing on the activity is called.
 */
package cn.daltetix.groupContacts.activity;

import android.content.DialogInterface;

/**
 * 取消时关闭对话框
 */
final class MainDialCancelListener implements DialogInterface.OnCancelListener {
    final MainDialActivity activity;

    MainDialCancelListener(MainDialActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog){
        dialog.dismiss();
    }
}
