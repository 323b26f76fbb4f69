package cn.daltetix.groupContacts.activity;

import cn.daltetix.ui.popup.DialogItem;
import cn.daltetix.ui.popup.OnDialogItemListener;

/**
 * 对话框选项回调：先关闭对话框再处理选中项
 */
final class MainDialMenuListener implements OnDialogItemListener {
    final MainDialActivity activity;

    MainDialMenuListener(MainDialActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemClick(DialogItem dialog, int selectedIndex){
        dialog.dismiss();
        // The dialog's tag is read after dismissal and passed to handleMenuAction together with
        // the chosen index.
        activity.handleMenuAction(selectedIndex, dialog.getTag());
    }
}
