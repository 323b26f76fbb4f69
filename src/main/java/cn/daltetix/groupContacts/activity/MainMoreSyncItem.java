/*
 * A shortcut whose launch opens the SIM import dialog through a static method on the activity,
 * rather than running the import itself.
 */
package cn.daltetix.groupContacts.activity;

import android.graphics.drawable.Drawable;

import cn.daltetix.groupContacts.shortcut.Shortcut;

final class MainMoreSyncItem extends Shortcut {
    final MainMoreActivity activity;

    MainMoreSyncItem(MainMoreActivity activity, CharSequence s, Drawable drawable){
        super(s, drawable);
        this.activity = activity;
    }

    @Override
    public final void launch(){
        MainMoreActivity.showSimImportDialog(activity);
    }
}
