/*
 * Screens incoming text and multimedia messages while the firewall is on. onReceive joins the text
 * segments, or parses the multimedia header, to get the sender. shouldBlockSms then applies the
 * mode rules and, in some modes, the keyword list. A blocked message is stored through
 * ContactRecordDao, and only after it is stored does the code post to a shared handler, show a
 * notification and abort the broadcast so later receivers miss it.
 */
package com.cmcc.groupcontacts.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.gsm.SmsMessage;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.util.ContactUtils;

import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.PduParser;
import com.cmcc.groupcontacts.firewall.activity.FirewallTabActivity;
import com.cmcc.groupcontacts.firewall.dao.ContactRecordDao;
import com.cmcc.groupcontacts.firewall.dao.KeywordDao;
import com.cmcc.groupcontacts.firewall.model.KeywordRecord;
import com.cmcc.groupcontacts.util.StringFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信拦截接收器
 * 
 */
public class SmsReceiver extends BaseReceiver
{
    /**
     * 通知编号列表
     */
    public static List notificationIds = new ArrayList();

    /**
     * Static and shared by every instance, so the text and multimedia receivers that CoreService
     * registers post to one handler.
     */
    private static Handler interceptHandler = new ReceiverListHandler();

    private byte[] buffer = null;
    private boolean handled = false;

    /**
     * 显示系统通知栏拦截自动消失提醒
     * 
     * @param context
     * @param number
     *            来自的电话号码
     */
    private static void showSmsNotification(Context context, String number)
    {
        // 获取通知管理器
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 创建通知
        Notification notif = new Notification(R.drawable.sty2_prompt, "集团通信录信息拦截通知",
                System.currentTimeMillis());
        notif.defaults = Notification.DEFAULT_SOUND;
        notif.flags = Notification.FLAG_AUTO_CANCEL;
        // 点击通知时打开拦截界面
        Intent notificationIntent = new Intent(context, FirewallTabActivity.class);
        // 在新任务中打开，必要时重置任务栈
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Opens FirewallTabActivity on tab 0; CallReceiver uses tab 1 for calls.
        notificationIntent.putExtra("TabIndex", 0);
        // 根据上面的Intent得到一个PendingIntent
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // 设置通知内容
        notif.setLatestEventInfo(context, "集团通信录提醒", "已拦截" + number + "的信息", contentIntent);
        // Shares CoreService's counter with CallReceiver, so message and call notifications get
        // distinct ids.
        int notificationId = CoreService.nextNotificationId++;
        notificationIds.add(notificationId);
        // 开启通知栏提示
        manager.notify(notificationId, notif);
    }

    /**
     * 判断是否是受阻的号码
     */
    private static boolean shouldBlockSms(String number, String body)
    {
        // The mode rules run first. Keywords are checked only if those rules leave block false.
        boolean block = false;

        // 根据黑名单集团拦截
        switch (FirewallPrefs.getFirewallMode())
        {
        // Same mode mapping as the call receiver: 0 and 1 use the blacklist, 2 the whitelist, 3 to
        // 5 the contact rules, and 6 the custom switches.
        case 0: // 黑名单模式
        case 1:
            block = isBlocked(number);
            break;

        case 2: // 白名单模式
            block = !isWhitelisted(number);
            break;

        // Mode 3 accepts local contacts only, mode 4 local and group contacts; mode 5 blocks every
        // message.
        case 3:
            block = !isLocalContact(number);
            break;

        case 4:
            block = !isLocalContact(number) && !isGroupContact(number);
            break;

        case 5:
            block = true;
            break;

        case 6: // 自定义模式
            // In custom mode a blacklist hit wins first, then a whitelist hit, then the contact
            // switches. Both list switches default to on, and the defaults get stored.
            if (FirewallPrefs.getBooleanPref("FirewallModeBlack", true) && isBlocked(number))
            {
                // 黑名单打开，且是黑名单
                block = true;
                break;
            }

            if (FirewallPrefs.getBooleanPref("FirewallModeWhite", true) && isWhitelisted(number))
            {
                // 白名单打开，且是白名单
                block = false;
                break;
            }

            // 根据不同设置选用: a contact is blocked when its switch is on
            block = isLocalContact(number) && FirewallPrefs.getBooleanPref("FirewallModeLocalContactsSms", false)
                    || isGroupContact(number) && FirewallPrefs.getBooleanPref("FirewallModeGroupContactsSms", false);

            // In custom mode a stranger on neither list is not blocked here; only keywords can
            // block it.
            break;
        }

        // 根据关键字判断
        if (block == false)
        {
            // Keywords apply only in mode 0, and in mode 6 when FirewallModeStrangerSms is on
            // (default on). Mode 1 and every other mode skip them.
            switch (FirewallPrefs.getFirewallMode())
            {
            case 0: // 黑名单模式
                // block is false here, so the result is true on a keyword match and false
                // otherwise.
                block = containsKeyword(body, block);
                break;

            case 6: // 自定义模式
                // 根据不同设置选用关键字过滤
                boolean keywordFilter = FirewallPrefs.getBooleanPref("FirewallModeStrangerSms", true);
                if (keywordFilter)
                {
                    block = containsKeyword(body, block);
                }
                break;
            }
        }

        return block;
    }

    /**
     * 判断是否包含关键字
     */
    private static boolean containsKeyword(String body, boolean block)
    {
        // The keyword list is read again on each check, and the first keyword found anywhere in
        // the body wins. Example: keyword "offer" matches the body "special offer today".
        KeywordDao keywordDao = new KeywordDao();
        for (KeywordRecord keywordItem : (ArrayList<KeywordRecord>) keywordDao.listKeywords())
        {
            // An empty keyword matches every body, because every string contains "".
            if (body.contains(keywordItem.getKeywords()))
            {
                block = true;
                break;
            }
        }

        // If no keyword matches, the flag that was passed in comes back unchanged.
        return block;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // With the firewall off, the broadcast passes through untouched.
        if (!FirewallPrefs.isFirewallOpened())
        {
            return;
        }

        String action = intent.getAction();
        // The two actions match the filters that CoreService registers; any other action does
        // nothing.
        if (action.equals("android.provider.Telephony.SMS_RECEIVED"))
        {
            try
            {
                StringBuilder bodyBuilder = new StringBuilder();
                StringBuilder numberBuilder = new StringBuilder();

                SmsMessage[] msgs;
                Bundle bundle = intent.getExtras();
                // Without extras there are no PDUs, so nothing is checked.
                if (bundle != null)
                {
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    msgs = new SmsMessage[pdus.length];
                    for (int i = 0; i < pdus.length; i++)
                    {
                        // Each PDU is one segment of the message, decoded in order.
                        msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    }
                    for (SmsMessage msg : msgs)
                    {
                        // Segment bodies are joined in arrival order so keyword checks see the
                        // whole text; for example, segments "Hel" and "lo" give "Hello".
                        bodyBuilder.append(msg.getDisplayMessageBody());
                        // 长短信的各分段来自同一号码，只取一次
                        if (numberBuilder.length() == 0)
                        {
                            numberBuilder.append(msg.getDisplayOriginatingAddress());
                        }
                    }
                    String body = bodyBuilder.toString();
                    String number = numberBuilder.toString();

                    // 判断是否是受阻的号码
                    if (shouldBlockSms(number, body))
                    {
                        ContactUtils.logError(StringFormatter.format("正在拦截信息：(号码){0}，(内容){1}", number, body));
                        // 存储通讯记录进骚扰信息表
                        ContactRecordDao callLogDao = new ContactRecordDao();
                        // Type 0 marks a text message here and 1 a multimedia one below. A
                        // negative result counts as failure.
                        boolean isSuccess = callLogDao.addRecord(number, body, 0) >= 0;
                        // Only when the store succeeds does the message get the notification and
                        // the abort. Otherwise it still reaches the other receivers.
                        if (isSuccess)
                        {
                            // 通知刷新信息列表
                            interceptHandler.sendMessage(interceptHandler.obtainMessage());
                            // 通知系统已拦截
                            showSmsNotification(context, number);

                            // 完全阻断短信广播的发送
                            this.abortBroadcast();
                        }
                    }
                }
            }
            catch (Exception e)
            {
                ContactUtils.logException("调试状态", e);
            }
        }
        else if (action.equals("android.provider.Telephony.WAP_PUSH_RECEIVED"))
        {
            try
            {
                // 解析彩信头，取得彩信的发送方号码
                byte[] data = intent.getByteArrayExtra("data");
                // The raw push data is parsed for its header only, to read the sender.
                final GenericPdu pdu = new PduParser(data, false).parse();

                // A null parse result is turned into an exception so that the catch below logs it.
                if (pdu == null)
                {
                    throw new Exception("无法解析彩信头");
                }

                String number = pdu.getFrom().getString();
                // No body is passed, so in the keyword phase only an empty keyword can match; the
                // mode rules decide the rest.
                if (shouldBlockSms(number, ""))
                {
                    ContactUtils.logError(StringFormatter.format("正在拦截彩信：(号码){0}", number));
                    // 存储通讯记录进骚扰信息表
                    ContactRecordDao callLogDao = new ContactRecordDao();
                    // A placeholder body and type 1 are stored for the multimedia message.
                    boolean isSuccess = callLogDao.addRecord(number, "[彩信]", 1) >= 0;
                    if (isSuccess)
                    {
                        // 通知刷新信息列表
                        interceptHandler.sendMessage(interceptHandler.obtainMessage());
                        // 通知系统已拦截
                        showSmsNotification(context, number);

                        // 完全阻断彩信广播的发送
                        this.abortBroadcast();
                    }
                }
            }
            catch (Exception e)
            {
                // Failures are logged, and the broadcast is not aborted, so other receivers still
                // get it.
                ContactUtils.logException("调试状态", e);
            }
        }
    }
}
