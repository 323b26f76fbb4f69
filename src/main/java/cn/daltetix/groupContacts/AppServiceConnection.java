/*
 * On connect, casts the binder to ServiceBinder and publishes its service through ContactUtils for
 * other screens, then resets that service's check counter. A disconnect changes nothing, so the
 * last published service stays in place.
 */
package cn.daltetix.groupContacts;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.daltetix.groupContacts.service.ServiceBinder;
import cn.daltetix.groupContacts.util.ContactUtils;

final class AppServiceConnection implements ServiceConnection {

    final GroupContactApp app;

    AppServiceConnection(GroupContactApp app) {
        this.app = app;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        ContactUtils.setContactsService(((ServiceBinder) service).getService());
        ContactUtils.getContactsService().resetCheckTimes();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {

    }

}
