package cn.daltetix.groupContacts.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.daltetix.groupContacts.shortcut.ActivityShortcut;

final class MainMoreDialItem extends ActivityShortcut {
    final MainMoreActivity activity3;

    MainMoreDialItem(MainMoreActivity activity, Activity activity1, Drawable drawable, String s, Class class1){
        super(activity1, drawable, s, class1);
        activity3 = activity;
    }

    @Override
    public final void launch(){
        // Launch shares the download link instead of starting the activity given to the
        // constructor.
        activity3.shareDownloadUrl();
    }
}
