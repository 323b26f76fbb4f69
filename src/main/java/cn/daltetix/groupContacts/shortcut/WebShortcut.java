/*
 * Shortcut that opens WebActivity for a given URL, with the title shown through the base getters.
 */
package cn.daltetix.groupContacts.shortcut;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import cn.daltetix.groupContacts.activity.more.WebActivity;

public final class WebShortcut extends Shortcut {

    Context context;
    String title;
    String url;

    public WebShortcut() {
    }

    public WebShortcut(Context context, Drawable icon, String title, String url) {
        super(title, icon);
        this.context = context;
        this.title = title;
        this.url = url;
    }

    @Override
    public final void launch() {
        Intent intent = new Intent(context, WebActivity.class);
        // Title and URL travel as EXTRA_TITLE and EXTRA_TEXT, so WebActivity must read them under
        // those keys.
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        context.startActivity(intent);
    }
}
