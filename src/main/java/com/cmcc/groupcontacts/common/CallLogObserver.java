/*
 * Watches the call log. When MainApp.userName holds a number, it has CallLogDao move the latest
 * call and then posts to a shared handler that runs the contact group callbacks.
 */
package com.cmcc.groupcontacts.common;

import android.database.ContentObserver;
import android.os.Handler;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;

import com.cmcc.groupcontacts.firewall.dao.CallLogDao;
import com.cmcc.groupcontacts.util.StringUtils;

/**
 * 通话记录内容监视器
 * 
 */
public final class CallLogObserver extends ContentObserver
{
    /**
     * Static, so all observers post to one handler, bound to the looper of the thread that loads
     * this class.
     */
    private static Handler observerHandler = new ObserverListHandler();

    /**
     * 构造函数
     *
     */
    public CallLogObserver()
    {
        super(observerHandler);
    }

    /**
     * 内容变更
     */
    @Override
    public final void onChange(boolean selfChange)
    {
        super.onChange(selfChange);

        // CallReceiver fills userName before it reports a call, and any call log change is ignored
        // while userName is empty.
        if (StringUtils.isEmptyString(MainApp.userName))
        {
            // 不需要处理空白号码挂断
            return;
        }

        try
        {
            new CallLogDao().moveLatestCallToBlacklist();
            observerHandler.sendMessage(observerHandler.obtainMessage());
        }
        catch (Exception e)
        {
            ContactUtils.logException("调试状态", e);
        }
    }
}
