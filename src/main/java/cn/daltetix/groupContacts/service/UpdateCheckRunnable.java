/*
 * Background loop started by ContactsService that runs once a minute until UpdateChecker.stopped
 * is set. Each pass checks for a newer app version and for changed contact data, and posts
 * notifications. The checks run only when the network is up and, if the time-limit setting is on,
 * the current time lies inside the notify window. Last-check and last-notify times live in
 * UpdateChecker fields; they are loaded from systemConfig.ini when zero and written back after
 * use, so they survive restarts. The app check and the contact check sit in separate try blocks,
 * so a failure in one does not skip the other.
 */
package cn.daltetix.groupContacts.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.more.AppUpdateActivity;
import cn.daltetix.groupContacts.activity.more.ContactsDownloadActivity;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.model.UpdateConfig;
import cn.daltetix.groupContacts.model.VersionInfo;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.network.error.NotAuthorizedException;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class UpdateCheckRunnable implements Runnable {
	final UpdateChecker owner;

	UpdateCheckRunnable(UpdateChecker owner) {
		this.owner = owner;
	}

	public final void run() {
		do {
			// The flag is read only here, so a stop request waits for the current pass and its
			// sleep to finish.
			if (owner.stopped)
				return;
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			boolean notifyEnabled = true;

			if (ContactApi.getInstance().isNetworkAvailable()) {
				SharedPreferences prefs = MainApp.getInstance()
						.getSharedPreferences("systemConfig.ini",
								Context.MODE_PRIVATE);
				String notifyStart = prefs.getString(
						"system.config.msg_notify_time_start", "00:00");
				String notifyEnd = prefs.getString(
						"system.config.msg_notify_time_end", "23:59");
				boolean timeLimitEnabled = prefs.getBoolean(
						"system.config.msg_notify_time_enable", true);
				// now is an HH:mm string in the default time zone; ContactUtils.isInTimeWindow
				// decides whether it falls inside the stored window.
				String now = format.format(new Date());
				// 未启用提醒时段时随时提醒，否则只在时段内提醒
				notifyEnabled = !timeLimitEnabled
						|| ContactUtils.isInTimeWindow(now, notifyStart, notifyEnd);
			} else {
				notifyEnabled = false;
			}
			
			if (notifyEnabled) {
				try {
					SharedPreferences prefs = MainApp.getInstance()
							.getSharedPreferences("systemConfig.ini",
									Context.MODE_PRIVATE);
					prefs.getInt("system.config.version_check_rate", 0);

					// Zero means the value has not been loaded in this run, so the stored time is
					// read once; a stored zero means never checked, which makes the check due at
					// once.
					if (owner.lastAppCheckTime == 0) {
						owner.lastAppCheckTime = prefs.getLong(
								"system.config.last_app_check_time", 0);
					}

					// 通知用的最后更新时间。如果一直未检查，安装后马上提醒
					if (owner.lastAppNotifyTime == 0) {
						owner.lastAppNotifyTime = prefs.getLong(
								"PARAM_LAST_SEND_APP_UPDATE_TIME", 0);
					}

					long now = new Date().getTime();
					// The query runs only when more than 2 hours (7,200,000 ms) have passed since
					// the last check and more than 24 hours (86,400,000 ms) since the last update
					// notification; if the second gate fails, the check time is not advanced
					// either.
					if ((now - owner.lastAppCheckTime > 2 * 60 * 60 * 1000L)
							&& (now - owner.lastAppNotifyTime > 24 * 60 * 60 * 1000L)) {
						VersionInfo version = ContactApi.getInstance()
								.checkSoftware();
						int curVersion = MainApp
								.getInstance()
								.getPackageManager()
								.getPackageInfo(
										MainApp.getInstance().getPackageName(),
										0).versionCode;
						// Compares the installed versionCode with the server's. The version
						// reaches AppUpdateActivity serialized in a bundle under DATA/AppVersion,
						// and notification id 2 is reused, so a later notice replaces an earlier
						// one.
						if (curVersion < version.getVersionCode()) {
							NotificationManager manager = ((NotificationManager) MainApp
									.getInstance().getSystemService(
											Context.NOTIFICATION_SERVICE));
							Notification notification = new Notification(
									R.drawable.icon_small, null, System.currentTimeMillis());
							notification.flags |= Notification.FLAG_AUTO_CANCEL;
							notification.defaults = Notification.DEFAULT_SOUND;
							Intent intent = new Intent(owner.service,
									AppUpdateActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("AppVersion", version);
							intent.putExtra("DATA", bundle);
							PendingIntent pending = PendingIntent.getActivity(
									owner.service, 0, intent, 0);
							notification.setLatestEventInfo(
									owner.service,
									owner.service.getString(R.string.app_name),
									owner.service
											.getString(R.string.notify_app_update_content),
									pending);
							manager.notify(2, notification);
							owner.lastAppNotifyTime = now;
							SharedPreferences.Editor editor = prefs.edit();
							editor.putLong(
									"PARAM_LAST_SEND_APP_UPDATE_TIME",
									now);
							editor.commit();
						}

						// The check time is recorded whether or not a newer version was found, so
						// the next query waits another 2 hours.
						owner.lastAppCheckTime = new Date().getTime();
						SharedPreferences.Editor editor = prefs.edit();
						editor.putLong("system.config.last_app_check_time",
								owner.lastAppCheckTime);
						editor.commit();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				try {

					if (ContactUtils.isSimRegistered()) {
						SharedPreferences prefs = MainApp.getInstance()
								.getSharedPreferences("systemConfig.ini",
										Context.MODE_PRIVATE);
						int contactCheckRate = prefs.getInt(
								"system.config.update_check_rate", 1);
						long contactUpdateRate;
						// Maps the rate setting to a minimum gap in days between contact
						// notifications: 1 (the default) gives 7, 2 gives 30, and any other value
						// gives 1.
						if (contactCheckRate == 1) {
							contactUpdateRate = 7;
						} else if (contactCheckRate == 2) {
							contactUpdateRate = 30;
						} else {
							contactUpdateRate = 1;
						}

						if (owner.lastContactCheckTime == 0) {
							owner.lastContactCheckTime = prefs.getLong(
									"system.config.last_contact_check_time", 0);
						}
						long now = new Date().getTime();
						// 通知用的最后更新时间。如果一直未检查，安装后马上提醒
						if (owner.lastContactNotifyTime == 0) {
							owner.lastContactNotifyTime = prefs.getLong(
									"PARAM_LAST_SEND_CONTACT_UPDATE_TIME",
									0);
						}
						if ((now - owner.lastContactCheckTime > 2 * 60 * 60 * 1000L)
								&& ContactUtils.isSimRegistered()) {
							List<UpdateConfig> contactList = ContactApi
									.getInstance().checkContactVersion();
							// The && short-circuits, so syncContactList and its writes to local
							// data run only once the notify gap has passed; with 7 days that gap
							// is 604,800,000 ms. A notification is posted only when
							// syncContactList reports a new or changed entry.
							if ((now - owner.lastContactNotifyTime > contactUpdateRate
									* 24 * 60 * 60 * 1000L)
									&& UpdateChecker.syncContactList(contactList)) {
								NotificationManager manager = ((NotificationManager) MainApp
										.getInstance().getSystemService(
												Context.NOTIFICATION_SERVICE));
								Notification notification = new Notification(
										R.drawable.icon_small, null, System.currentTimeMillis());
								notification.flags |= Notification.FLAG_AUTO_CANCEL;
								notification.defaults = Notification.DEFAULT_SOUND;
								Intent intent = new Intent(owner.service,
										ContactsDownloadActivity.class);
								PendingIntent pendingIntent = PendingIntent
										.getActivity(owner.service, 0, intent,
												0);
								notification
										.setLatestEventInfo(
												owner.service,
												owner.service
														.getString(R.string.app_name),
												owner.service
														.getString(R.string.notify_contact_update_content),
												pendingIntent);
								manager.notify(1, notification);

								owner.lastContactNotifyTime = now;

								SharedPreferences.Editor editor = prefs.edit();
								editor.putLong(
										"PARAM_LAST_SEND_CONTACT_UPDATE_TIME",
										now);
								editor.commit();
							}
							owner.lastContactCheckTime = new Date().getTime();
							SharedPreferences.Editor editor = prefs.edit();
							editor.putLong(
									"system.config.last_contact_check_time",
									owner.lastContactCheckTime);
							editor.commit();
						}
					}
				} catch (NotAuthorizedException nerror) {
					// A not-authorized reply clears local contact data through
					// ContactDao.clearAll; other errors are only logged.
					ContactDao.clearAll();
					nerror.printStackTrace();
				} catch (Exception error) {
					ContactUtils.logException("", error);
				}
			}
			try {
				// An interrupt only cuts the sleep short; the loop keeps going until stopped is
				// set.
				Thread.sleep(60 * 1000L);
			} catch (InterruptedException e) {

			}
		} while (true);
	}
}
