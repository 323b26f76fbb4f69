package cn.daltetix.groupContacts.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;

/**
 * Every message shows the network-check toast whatever its what code. Runnables posted to this
 * handler do not go through this method. Both holiday list screens use it.
 */
final class HolidayTypeHandler extends Handler {
    final Activity activity;

    HolidayTypeHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Toast.makeText(activity, R.string.more_holidaytype_network_check, Toast.LENGTH_SHORT).show();
        super.handleMessage(msg);
    }
}
