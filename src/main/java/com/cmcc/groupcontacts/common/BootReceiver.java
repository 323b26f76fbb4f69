/*
 * Starts the core service on a received broadcast, but only when its in-process running flag is
 * false; the service then registers the call and message receivers.
 */
package com.cmcc.groupcontacts.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.daltetix.groupContacts.util.ContactUtils;

/**
 * 自启动监听
 * 
 */
public class BootReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (CoreService.running == false)
        {
            ContactUtils.logError("手机自启动核心服务");
            context.startService(new Intent(context, CoreService.class));
        }
    }
}
