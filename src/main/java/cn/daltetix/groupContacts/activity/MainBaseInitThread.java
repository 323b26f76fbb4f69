/*
 * Checks the contact version through ContactApi on its own thread. A SilentNetworkException makes
 * the activity post a refresh; any other exception is only printed and otherwise ignored.
 */
package cn.daltetix.groupContacts.activity;

import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.network.error.SilentNetworkException;

final class MainBaseInitThread extends Thread {
    final MainBaseActivity activity;

    MainBaseInitThread(MainBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            ContactApi.getInstance().checkContactVersion();
        }
        catch (SilentNetworkException se) {
            activity.postRefresh();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
