package cn.daltetix.groupContacts.activity;

import cn.daltetix.groupContacts.index.CallLogManager;
import cn.daltetix.ui.task.DialogTask;

final class MainDialLoadTask extends DialogTask
{
    final MainDialActivity activity;

    @Override
    protected final Object doInBackground(Object params[])
    {
        // Reload must come before sort, because onPostExecute copies getCalls as it stands.
        CallLogManager.getInstance().reload(false);
        CallLogManager.getInstance().sortCalls();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // Clearing before addAll means the adapter shows only the latest calls, without
        // duplicates; the call-type filter chosen in the title is applied to them again.
        activity.recentCalls.clear();
        activity.recentCalls.addAll(CallLogManager.getInstance().getCalls());
        activity.callLogAdapter.applyFilter();
    }

    MainDialLoadTask(MainDialActivity activity) {
        super();
        this.activity = activity;
    }
}
