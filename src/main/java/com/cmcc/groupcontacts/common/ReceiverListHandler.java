/*
 * Runs each callback in MainApp's selected contacts list whenever SmsReceiver posts after storing
 * a blocked message. The message content is ignored.
 */
package com.cmcc.groupcontacts.common;

import android.os.Handler;
import android.os.Message;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.app.StartupCallback;

import java.util.ArrayList;

/**
 * 接收机对列表处理
 *
 */
final class ReceiverListHandler extends Handler
{
    /**
     * 消息处理
     */
    @Override
    public final void handleMessage(Message msg)
    {
        for (StartupCallback callback : (ArrayList<StartupCallback>) MainApp.getSelectedContacts())
        {
            callback.execute();
        }
    }
}
