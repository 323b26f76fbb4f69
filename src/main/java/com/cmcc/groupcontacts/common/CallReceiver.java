/*
 * Screens incoming calls by firewall mode, hangs up the ones it rejects, and reports short
 * unanswered rings as nuisance calls, with a notification for each. On every phone state broadcast
 * it reads the call state from TelephonyManager. RINGING records the time and number and decides
 * on interception, OFFHOOK clears the start time, and IDLE measures the ring and resets the state.
 * Before each report it writes the number and a flag into MainApp fields, which CallLogObserver
 * and the notification text read.
 */
package com.cmcc.groupcontacts.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;

import com.cmcc.groupcontacts.firewall.activity.FirewallTabActivity;
import com.cmcc.groupcontacts.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 来电接收广播接收器
 * 
 */
public class CallReceiver extends BaseReceiver
{
    /**
     * 通知编号列表
     */
    public static List notificationIds = new ArrayList();

    /**
     * These instance fields carry one call from RINGING to IDLE. This works because CoreService
     * registers a single CallReceiver object for all phone state broadcasts.
     */
    private boolean intercepted = false;
    private java.util.Date callStartTime = null;
    private java.util.Date callEndTime = null;
    /**
     * Kept because the incoming number extra is read only on the RINGING broadcast.
     */
    private String ringingNumber = null;

    /**
     * 获取原生电话业务
     */
    private static com.android.b.a.a_2 getTelephony(Context context)
    {
        // The telephony binder hangs up through the system's TelecomManager; on any failure it logs
        // and returns null.
        com.android.b.a.a_2 telephony = null;

        try
        {
            telephony = new com.android.b.a.a_2(context);
        }
        catch (Exception e)
        {
            ContactUtils.logException("调试状态", e);
        }

        // A null result reaches onReceive, where the outer catch logs any error from using it.
        return telephony;
    }

    /**
     * 显示系统通知栏拦截自动消失提醒
     * 
     * @param context
     * @param number
     *            被拦截的电话号码
     */
    private static void showInterceptNotification(Context context, String number)
    {
        // 获取通知管理器
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 创建通知
        Notification notif = new Notification(R.drawable.sty2_prompt, "集团通信录来电拦截通知",
                System.currentTimeMillis());
        // Sound only, and the notification clears itself when tapped.
        notif.defaults = Notification.DEFAULT_SOUND;
        notif.flags = Notification.FLAG_AUTO_CANCEL;
        // 点击通知时打开拦截界面
        Intent notificationIntent = new Intent(context, FirewallTabActivity.class);
        // 在新任务中打开，必要时重置任务栈
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Opens FirewallTabActivity on tab 1 for calls; SmsReceiver uses tab 0.
        notificationIntent.putExtra("TabIndex", 1);
        // 根据上面的Intent得到一个PendingIntent
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // 设置通知内容
        if (MainApp.activeCount != 0)
        {
            // activeCount is 1 after a hang-up and 0 after a ring-once detection, and it picks
            // between the two texts.
            notif.setLatestEventInfo(context, "集团通信录提醒", "已拦截" + number + "的来电", contentIntent);
        }
        else
        {
            notif.setLatestEventInfo(context, "集团通信录提醒", "已拦截" + number + "的响一声电话", contentIntent);
        }
        // The counter is shared with SmsReceiver through CoreService, so call and message
        // notifications get distinct ids, starting at 1001. Each id is kept in the list.
        int notificationId = CoreService.nextNotificationId++;
        notificationIds.add(notificationId);
        // 开启通知栏提示
        manager.notify(notificationId, notif);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            // The telephony object is fetched before the state switch, although only the RINGING
            // branch uses it.
            com.android.b.a.a_2 telephony = getTelephony(context);
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String number;

            // The state comes from TelephonyManager, not from the intent's state extra.
            switch (telephonyManager.getCallState())
            {
            case TelephonyManager.CALL_STATE_RINGING:
                ContactUtils.logError("触发响铃状态的开始响铃时间");
                // This start time is compared with the IDLE time to find ring-once calls.
                callStartTime = new java.util.Date();
                number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                ringingNumber = number;

                // With the firewall off, no mode runs and intercepted keeps its previous value.
                if (FirewallPrefs.isFirewallOpened())
                {
                    int mode = FirewallPrefs.getFirewallMode();

                    // Modes 0 and 1 use the blacklist, 2 the whitelist, 3 to 5 the contact rules,
                    // and 6 the custom switches. Any other value leaves intercepted unchanged.
                    switch (mode)
                    {
                    case 0: // 黑名单模式
                    case 1:
                        intercepted = isBlocked(number);
                        break;

                    case 2: // 白名单模式
                        intercepted = !isWhitelisted(number);
                        break;

                    // Mode 3 accepts local contacts only, mode 4 local and group contacts; mode 5
                    // rejects every incoming call.
                    case 3:
                        intercepted = !isLocalContact(number);
                        break;

                    case 4:
                        intercepted = !isLocalContact(number) && !isGroupContact(number);
                        break;

                    case 5:
                        intercepted = true;
                        break;

                    case 6: // 自定义模式
                        // In custom mode a blacklist hit wins first, then a whitelist hit, then
                        // the contact and stranger switches. Both list switches default to on, and
                        // getBooleanPref stores the default it returns.
                        if (FirewallPrefs.getBooleanPref("FirewallModeBlack", true)
                                && isBlocked(number))
                        {
                            // 黑名单打开，且是黑名单
                            intercepted = true;
                            break;
                        }

                        if (FirewallPrefs.getBooleanPref("FirewallModeWhite", true)
                                && isWhitelisted(number))
                        {
                            // 白名单打开，且是白名单
                            intercepted = false;
                            break;
                        }

                        // 根据不同设置选用: contacts by their switches, the others by the stranger one
                        boolean local = isLocalContact(number);
                        boolean group = isGroupContact(number);
                        boolean strangerBlock = FirewallPrefs.getBooleanPref(
                                "FirewallModeStrangerCall", false);
                        // Example: a local contact that is not a group contact, with
                        // FirewallModeLocalContactsCall off, gives false. A number in neither
                        // contact set takes the stranger switch, so with FirewallModeStrangerCall
                        // on it is hung up.
                        intercepted = local || group
                                ? local && FirewallPrefs.getBooleanPref("FirewallModeLocalContactsCall", false)
                                        || group && FirewallPrefs.getBooleanPref("FirewallModeGroupContactsCall", false)
                                : strangerBlock;
                        break;
                    }
                }

                if (intercepted)
                {
                    try
                    {
                        ContactUtils.logError("正在挂断电话：" + number);
                        // Set before hanging up so that CallLogObserver finds a non-empty userName
                        // on the call log change that follows. activeCount 1 selects the hang-up
                        // notification text.
                        MainApp.userName = number;
                        MainApp.activeCount = 1;
                        // 挂断电话
                        telephony.a();
                        // 发送拦截通知
                        showInterceptNotification(context, number);
                    }
                    catch (RemoteException e)
                    {
                        // Only a RemoteException stops here and skips the notification. Other
                        // exceptions leave through the outer catch.
                        ContactUtils.logException("调试状态", e);
                    }
                }
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                // An answered or outgoing call clears the start time. The IDLE that follows then
                // only records a fresh time and does not check for a ring-once call.
                callStartTime = null;
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                // An IDLE with no start time only stores the current time, and the next IDLE
                // measures from it.
                if (callStartTime == null)
                {
                    ContactUtils.logError("未触发响铃状态的开始响铃时间");
                    callStartTime = new java.util.Date();
                }
                else
                {
                    ContactUtils.logError("开始响铃时间: " + DateFormatter.format2(callStartTime));
                    callEndTime = new java.util.Date();
                    ContactUtils.logError("结束响铃时间: " + DateFormatter.format2(callEndTime));

                    boolean ringOnce = false;
                    // Calls already hung up are not checked again.
                    if (intercepted == false && callEndTime != null
                            && FirewallPrefs.isFirewallOpened())
                    {
                        int mode = FirewallPrefs.getFirewallMode();

                        // Ring-once applies in modes 0 and 5, and in mode 6 when
                        // FirewallModeDisturbCall is on (default on). Every other mode leaves it
                        // false.
                        switch (mode)
                        {
                        default:
                            break;

                        case 0: // 黑名单模式
                        case 5:
                            ringOnce = true;
                            break;

                        case 6: // 自定义模式
                            ringOnce = FirewallPrefs.getBooleanPref("FirewallModeDisturbCall", true);
                            break;
                        }

                        // Example: ringing at 10:00:00.000 and idle at 10:00:01.500 gives 1500 ms,
                        // within the 2000 ms limit, so the call is reported. A 2500 ms ring is
                        // not.
                        ringOnce = ringOnce
                                && ((callEndTime.getTime() - callStartTime.getTime()) <= 2000);
                    }

                    if (ringOnce)
                    {
                        // The number kept from RINGING; the IDLE intent may carry none.
                        number = ringingNumber;
                        ContactUtils.logError(number + "是骚扰电话");
                        MainApp.userName = number;
                        // activeCount 0 selects the ring-once notification text.
                        MainApp.activeCount = 0;
                        // 发送拦截通知
                        showInterceptNotification(context, number);
                    }

                    // Cleared so the next call starts without this call's result or times.
                    intercepted = false;
                    callStartTime = null;
                    callEndTime = null;
                }
                break;
            }
        }
        catch (Exception e)
        {
            // Any failure is logged and dropped, and the fields keep whatever they held at that
            // point.
            ContactUtils.logException("调试状态", e);
        }
    }
}
