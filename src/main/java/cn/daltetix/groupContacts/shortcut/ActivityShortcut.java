package cn.daltetix.groupContacts.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * Opens targetClass as an activity started from the given Activity.
 */
public class ActivityShortcut extends Shortcut {

    Drawable icon;
    String title;
    Class targetClass;
    Activity activity;

    /**
     * The base constructor is not given the title and icon. They live in the icon and title
     * fields here, so the getters below are overridden and made final to read those fields.
     */
    public ActivityShortcut(Activity activity, Drawable icon, String title, Class targetClass) {
        this.icon = icon;
        this.title = title;
        this.targetClass = targetClass;
        this.activity = activity;

    }

    @Override
    public void launch() {
        Intent intent = new Intent(activity, targetClass);
        activity.startActivity(intent);
    }

    @Override
    public final Drawable getIcon() {
        return icon;
    }

    @Override
    public final CharSequence getTitle() {
        return title;
    }


}
