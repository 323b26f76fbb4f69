/*
 * Registers the phone state receiver, the call log observer and two message receivers when it is
 * created, and holds static state those receivers share. BootReceiver reads running to decide
 * whether to start the service. Both receivers draw notification ids from nextNotificationId.
 * Binding is not supported, and onDestroy unregisters the observer and clears running.
 */
package com.cmcc.groupcontacts.common;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import cn.daltetix.groupContacts.util.ContactUtils;

/**
 * 集团通信录核心组件
 * 
 */
public class CoreService extends Service
{
    /**
     * 核心服务运行中
     */
    public static boolean running = false;
    /**
     * 通知编号自动顺序号
     */
    public static int nextNotificationId = 1001;

    private CallLogObserver callLogObserver;

    /**
     * 绑定服务
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }

    /**
     * 创建服务
     */
    @Override
    public void onCreate()
    {
        ContactUtils.logError("核心服务启动");
        super.onCreate();

        // Set before any registration, so it stays true even if a registration below fails.
        running = true;

        // 初始化来电广播接收器
        try
        {
            ContactUtils.logError("启动来电监听接收器");
            IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            // Maximum priority puts these receivers early in ordered broadcasts, which
            // SmsReceiver's abortBroadcast depends on.
            filter.setPriority(Integer.MAX_VALUE);

            // One CallReceiver object serves every phone state broadcast, so its fields can carry
            // a call from one state to the next.
            this.registerReceiver(new CallReceiver(), filter);
        }
        catch (Exception e)
        {
            ContactUtils.logException("调试状态", e);
        }

        // 初始化通话记录监视器
        callLogObserver = new CallLogObserver();
        // With descendants set to true, changes to any row under the call log URI reach the
        // observer.
        this.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true,
                callLogObserver);

        // 初始化短信广播接收器
        try
        {
            ContactUtils.logError("启动短信监听接收器");
            IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            filter.setPriority(Integer.MAX_VALUE);

            this.registerReceiver(new SmsReceiver(), filter);

            ContactUtils.logError("启动彩信监听接收器");
            // The MIME type limits the push filter to multimedia message notifications.
            filter = new IntentFilter("android.provider.Telephony.WAP_PUSH_RECEIVED",
                    "application/vnd.wap.mms-message");
            filter.setPriority(Integer.MAX_VALUE);
            // A second SmsReceiver object; both post to the same static handler and add to the
            // same notification list.
            this.registerReceiver(new SmsReceiver(), filter);
        }
        catch (Exception e)
        {
            ContactUtils.logException("调试状态", e);
        }
    }

    /**
     * 销毁前
     */
    @Override
    public void onDestroy()
    {
        ContactUtils.logError("核心服务销毁");
        super.onDestroy();

        // 移除注册
        this.getContentResolver().unregisterContentObserver(callLogObserver);
        running = false;
    }

    /**
     * 启动
     */
    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
    }
}
