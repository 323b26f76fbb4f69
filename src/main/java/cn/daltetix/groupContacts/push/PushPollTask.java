/*
 * Background loop for PushNotifier. About once a minute, until the notifier is stopped, it calls
 * checkAndNotify if the network is up and either the notify window is disabled or the current
 * HH:mm falls inside it. Any exception is printed and polling goes on.
 */
package cn.daltetix.groupContacts.push;

import android.content.Context;
import android.content.SharedPreferences;

import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

final class PushPollTask implements Runnable {

  final PushNotifier notifier;

  PushPollTask(PushNotifier notifier) {
    this.notifier = notifier;
  }

  @Override
  public final void run() {
    long wait = 60000;
    SimpleDateFormat dFormat = new SimpleDateFormat("HH:mm");

    while (!notifier.stopped) {
      // 检查网络状态
      boolean hasNetwork = ContactApi.getInstance().isNetworkAvailable();
      boolean turnToCheck = false;
      if (hasNetwork) {
        SharedPreferences pref = MainApp.getInstance().getSharedPreferences(
            "systemConfig.ini", Context.MODE_PRIVATE);
        String startTime = pref.getString(
            "system.config.msg_notify_time_start", "00:00");
        String endTime = pref.getString("system.config.msg_notify_time_end", "23:59");
        // With the defaults the window is enabled but spans the whole day, 00:00 to 23:59.
        boolean useTimeZone = pref.getBoolean(
            "system.config.msg_notify_time_enable", true);

        String time = dFormat.format(new Date());

        if (!useTimeZone || ContactUtils.isInTimeWindow(time, startTime, endTime)) {
          turnToCheck = true;
        }
      }

      if (turnToCheck) {
        try {
          notifier.checkAndNotify();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // Runs after every pass, so checks are at least a minute apart, while checkAndNotify itself
      // fetches only hourly. An interrupt is swallowed, so only stop ends the loop.
      try {
        Thread.sleep(wait);
      } catch (InterruptedException ignored) {
      }
    }
  }
}
