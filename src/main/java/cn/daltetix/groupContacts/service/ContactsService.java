/*
 * Android service that owns the app's background parts. onCreate builds the binder, the
 * UserCardManager with its call listener and receivers, an UpdateChecker whose loop runs on its
 * own thread, and the push notifier, then publishes itself through ContactUtils. onDestroy takes
 * these down again.
 */
package cn.daltetix.groupContacts.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.push.PushNotifier;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.util.Date;

/**
 * 用户名片管理系统
 * 
 */
public class ContactsService extends Service {
	ServiceBinder binder = null;
	PushNotifier pushManager;
	private UserCardManager cardManager;
	UpdateChecker updateChecker;

	/**
	 * Zeroes both the stored and the in-memory last-check times, so the update loop's next pass
	 * treats the app and contact checks as due; notify times are left alone, so their own
	 * intervals still apply.
	 */
	public final void resetCheckTimes() {
		SharedPreferences prefs = MainApp.getInstance().getSharedPreferences(
				"systemConfig.ini", Context.MODE_PRIVATE);
		new Date().getTime();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("system.config.last_contact_check_time", 0);
		editor.putLong("system.config.last_app_check_time", 0);
		if (updateChecker != null) {
			updateChecker.lastContactCheckTime = 0;
			updateChecker.lastAppCheckTime = 0;
		}
		editor.commit();
	}

	public IBinder onBind(Intent intent) {
		if (binder == null) {
			binder = new ServiceBinder(this);
		}

		return binder;
	}

	public void onCreate() {
		if (binder == null) {
			binder = new ServiceBinder(this);
		}

		super.onCreate();
		cardManager = new UserCardManager(this);
		updateChecker = new UpdateChecker(this);
		new Thread(new UpdateCheckRunnable(updateChecker)).start();

		pushManager = new PushNotifier(this);
		pushManager.start2();
		ContactUtils.setContactsService(this);
	}

	public void onDestroy() {
		super.onDestroy();
		ContactUtils.setContactsService(null);
		// This ends the update loop only when it next reads the flag, which can be up to a minute
		// later, because the thread is not interrupted.
		updateChecker.stopped = true;
		cardManager.stop();
		pushManager.stop();
	}

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
}
