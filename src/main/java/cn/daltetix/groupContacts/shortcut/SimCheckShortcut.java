/*
 * Activity shortcut that opens its target only when a SIM card is present.
 */
package cn.daltetix.groupContacts.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.util.ContactUtils;

public final class SimCheckShortcut extends ActivityShortcut {

    public SimCheckShortcut(Activity activity, Drawable icon, String title, Class targetClass) {
        super(activity, icon, title, targetClass);
    }

    @Override
    public final void launch() {
        // A null subscriber id means no SIM, so a short toast is shown and no activity starts.
        if (ContactUtils.getSimSubscriberId() == null) {
            Toast.makeText(activity, activity.getString(R.string.no_sim_card_tip), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(activity, targetClass);
            activity.startActivity(intent);
        }
    }
}
