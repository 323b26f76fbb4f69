/*
 * Loads the sorted contacts through the activity in doInBackground. In onPostExecute it hands that
 * result, which must be a List, to contactList.setContacts.
 */
package cn.daltetix.groupContacts.activity;

import cn.daltetix.ui.task.DialogTask;

import java.util.List;

final class LocalContactsLoadTask extends DialogTask {
    final LocalContactsActivity activity;

    LocalContactsLoadTask(LocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return activity.loadSortedContacts();
    }

    @Override
    protected final void onPostExecute(Object result) {
        activity.contactList.setContacts((List) result);
    }
}
