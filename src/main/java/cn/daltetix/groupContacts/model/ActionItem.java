/*
 * Describes one entry in an action list: a title, a subtitle, an icon, the Intent to start and an
 * enabled flag, all read through getters. The four-argument constructor leaves enabled false, so
 * only the five-argument form can make an enabled item.
 */
package cn.daltetix.groupContacts.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class ActionItem {

    String title;
    String subtitle;
    Drawable icon;
    Intent intent;

    boolean enabled;

    public ActionItem() {
    }

    public ActionItem(String title, String subtitle, Drawable icon, Intent intent) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.intent = intent;
    }

    public ActionItem(String title, String subtitle, Drawable icon, Intent intent, boolean enabled) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.intent = intent;
        this.enabled = enabled;
    }

    /**
     * Not final, unlike the getters, so a subclass can report its own availability; this base
     * version always answers false.
     */
    public boolean isAvailable() {
        return false;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final Intent getIntent() {
        return intent;
    }
}
