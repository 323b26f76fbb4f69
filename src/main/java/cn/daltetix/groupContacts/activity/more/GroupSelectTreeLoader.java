/*
 * Downloads the company tree for the activity's companyId and passes the outcome to the activity's
 * handler. It sends code 1 with the tree, 3 for unauthorized or 2 for other failures, and
 * GroupSelectHandler turns these into list or toast updates.
 */
package cn.daltetix.groupContacts.activity.more;

import android.content.Intent;
import android.os.Message;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.model.SettingsNode;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.network.error.NotAuthorizedException;
import cn.daltetix.groupContacts.network.error.SilentNetworkException;
import cn.daltetix.groupContacts.util.ContactUtils;

final class GroupSelectTreeLoader implements Runnable
{
    final GroupSelectActivity activity;

    GroupSelectTreeLoader(GroupSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        try
        {
            // A null progress listener is passed, and the content type asks for the company tree.
            SettingsNode nodes = ContactApi.getInstance().downloadContacts(null, this.activity.companyId, "company_tree", "");
            Message msg = new Message();
            msg.what = 1;
            msg.obj = nodes;
            if (this.activity.handler != null)
            {
                this.activity.handler.sendMessage(msg);
            }
        }
        catch (NotAuthorizedException e)
        {
            if (this.activity.handler != null)
            {
                // The handler is told first, then all local contact data is cleared.
                this.activity.handler.sendEmptyMessage(3);
            }
            ContactDao.clearAll();
        }
        catch (SilentNetworkException error)
        {
            // This case sends no handler message. Instead it broadcasts an intent with this action
            // through the application instance.
            Intent intent = new Intent("cn.daltetix.groupContacts.APP_VERSION_ERROR_FOR_UPDATE");
            MainApp.getInstance().sendBroadcast(intent);
        }
        catch (Exception e)
        {
            ContactUtils.logException("", e);
            if (this.activity.handler != null)
            {
                this.activity.handler.sendEmptyMessage(2);
            }
        }
    }
}
