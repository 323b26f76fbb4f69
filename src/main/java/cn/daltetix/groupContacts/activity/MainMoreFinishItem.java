package cn.daltetix.groupContacts.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.daltetix.groupContacts.shortcut.ActivityShortcut;

final class MainMoreFinishItem extends ActivityShortcut {
    final MainMoreActivity activity2;

    MainMoreFinishItem(MainMoreActivity activity, Activity activity1, Drawable drawable, String s, Class class1){
        super(activity1, drawable, s, class1);
        activity2 = activity;
    }

    @Override
    public final void launch(){
        // Starts the target activity first, then finishes this screen, so Back does not return
        // here.
        super.launch();
        activity2.finish();
    }
}
