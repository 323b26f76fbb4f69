/*
 * An activity shortcut that runs the base launch and then finishes the activity.
 */
package cn.daltetix.groupContacts.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.daltetix.groupContacts.shortcut.ActivityShortcut;

final class MainMoreFinishItem extends ActivityShortcut {
    final MainMoreActivity activity;

    MainMoreFinishItem(MainMoreActivity activity, Activity sourceActivity, Drawable icon, String title, Class targetClass){
        super(sourceActivity, icon, title, targetClass);
        this.activity = activity;
    }

    @Override
    public final void launch(){
        super.launch();
        // Finishing comes after super.launch, so the base launch still runs while the activity is
        // alive.
        activity.finish();
    }
}
