/*
 * An activity shortcut whose launch is overridden and never calls the base launch; it only asks
 * the activity to share the download URL.
 */
package cn.daltetix.groupContacts.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.daltetix.groupContacts.shortcut.ActivityShortcut;

final class MainMoreDialItem extends ActivityShortcut {
    final MainMoreActivity activity;

    MainMoreDialItem(MainMoreActivity activity, Activity sourceActivity, Drawable icon, String title, Class targetClass){
        super(sourceActivity, icon, title, targetClass);
        this.activity = activity;
    }

    @Override
    public final void launch(){
        activity.shareDownloadUrl();
    }
}
