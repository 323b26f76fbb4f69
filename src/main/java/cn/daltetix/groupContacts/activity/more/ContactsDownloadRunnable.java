/*
 * Runs the contact version check and reports the outcome to ContactsDownloadActivity's handler.
 * Code 1 carries the list of updates, 6 means unauthorized and 2 means any other failure. Each
 * send is skipped when the handler is null.
 */
package cn.daltetix.groupContacts.activity.more;

import android.os.Message;

import java.util.List;

import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.network.error.NotAuthorizedException;
import cn.daltetix.groupContacts.network.error.SilentNetworkException;

final class ContactsDownloadRunnable implements Runnable
{
    final ContactsDownloadActivity activity;

    ContactsDownloadRunnable(ContactsDownloadActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        try
        {
            List updates = ContactApi.getInstance().checkContactVersion();
            Message msg = new Message();
            msg.what = 1;
            msg.obj = updates;
            if (this.activity.handler != null)
            {
                this.activity.handler.sendMessage(msg);
            }
            // Clearing loadThread lets a later check start. The silent network case below leaves
            // it set and posts a refresh instead.
            this.activity.loadThread = null;
        }
        catch (NotAuthorizedException e)
        {
            // On an unauthorized account, all local contact data is cleared before the handler is
            // told.
            ContactDao.clearAll();
            if (this.activity.handler != null)
            {
                this.activity.handler.sendEmptyMessage(6);
            }
            this.activity.loadThread = null;
        }
        catch (SilentNetworkException error)
        {
            this.activity.postRefresh();
        }
        catch (Exception e)
        {
            if (this.activity.handler != null)
            {
                this.activity.handler.sendEmptyMessage(2);
            }
            this.activity.loadThread = null;
        }
    }
}
