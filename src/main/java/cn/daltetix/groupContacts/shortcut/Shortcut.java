/*
 * Base type for launcher shortcuts, each holding a title and an icon and deciding in launch what
 * to start.
 */
package cn.daltetix.groupContacts.shortcut;

import android.graphics.drawable.Drawable;

public abstract class Shortcut {
    private CharSequence title;
    private Drawable icon;

    /**
     * Leaves title and icon null, so subclasses that use this constructor override the getters.
     */
    protected Shortcut() {
    }

    protected Shortcut(CharSequence title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public abstract void launch();

    public Drawable getIcon() {
        return icon;
    }

    public CharSequence getTitle() {
        return title;
    }
}
