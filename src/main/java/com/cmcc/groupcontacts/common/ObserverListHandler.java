/*
 * Runs each callback in MainApp's contact group list whenever CallLogObserver posts, and ignores
 * the message content.
 */
package com.cmcc.groupcontacts.common;

import android.os.Handler;
import android.os.Message;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.app.StartupCallback;

import java.util.ArrayList;

/**
 * 观察者对列表处理
 *
 */
final class ObserverListHandler extends Handler
{
    /**
     * 消息处理
     */
    public final void handleMessage(Message msg)
    {
        for (StartupCallback callback : (ArrayList<StartupCallback>) MainApp.getContactGroupList())
        {
            callback.execute();
        }
    }
}
