/*
 * Splash activity that shows the installed version, starts and binds the contacts service, and
 * runs SplashTask on a background thread. AppServiceConnection publishes the bound service through
 * ContactUtils. AppHandler is created together with this activity on its thread and handles the
 * messages that pick the next screen.
 */
package cn.daltetix.groupContacts;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import cn.daltetix.groupContacts.activity.MainBaseActivity;
import cn.daltetix.groupContacts.service.ContactsService;
import cn.daltetix.groupContacts.util.ContactUtils;

public class GroupContactApp extends MainBaseActivity {

    ServiceConnection serviceConnection = new AppServiceConnection(this);
    Handler handler = new AppHandler(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main);
        PackageInfo packageInfo;
        try {
            packageInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            // If the package info cannot be read, setup stops here, and neither the service nor
            // the splash task is started.
            return;
        }
        ((TextView) findViewById(R.id.current_version)).setText(packageInfo.versionName);
        ContactUtils.logInfo("程序启动");
        // The service is started as well as bound, so it keeps running after the unbind in
        // onDestroy.
        startService(new Intent(this, ContactsService.class));
        bindService(
                new Intent(this, ContactsService.class), serviceConnection,
                Context.BIND_AUTO_CREATE
        );
        new Thread(new SplashTask(this)).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
        handler = null;
    }

}
