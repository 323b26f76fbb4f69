/*
 * Downloads contacts in the background for each UpdateConfig in a list, saves each returned tree
 * locally and reloads the group index, then reports a result code to ContactsDownloadActivity.
 * Progress reaches the UI as publishProgress codes, both from its own loop and from ContactApi,
 * which gets this task as its ProgressListener and calls onProgress. It reads and writes the
 * activity's handler, progressBar, progressPercentText, adapter and downloadTask fields on the
 * main thread.
 */
package cn.daltetix.groupContacts.activity.more;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.index.GroupIndex;
import cn.daltetix.groupContacts.model.SettingsNode;
import cn.daltetix.groupContacts.model.UpdateConfig;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.network.error.NotAuthorizedException;
import cn.daltetix.groupContacts.network.error.SilentNetworkException;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.ProgressListener;

import java.util.List;

final class ContactsDownloadTask extends AsyncTask implements ProgressListener
{
    final ContactsDownloadActivity activity;

    ContactsDownloadTask(ContactsDownloadActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Only the first list is read. Result 3 means a download or save failed and stops the loop at
     * once. Otherwise the loop ends with 7 if at least one company was downloaded, or 4 if none
     * was, for example with an empty list or with every company unauthorized.
     */
    private Integer downloadContacts(final List<UpdateConfig>... updateLists)
    {
        int count = 0;
        for (UpdateConfig update : updateLists[0])
        {
            try
            {
                update.setForced(true);
                this.publishProgress(new Integer[]{0});
                SettingsNode node;
                // A non-empty label asks for one department's contacts. A null or empty label asks
                // for the whole company.
                if (update.getLabel() != null && !update.getLabel().equals(""))
                {
                    node = ContactApi.getInstance().downloadContacts(this, update.getCode(), "dept_contacts", update.getLabel());
                }
                else
                {
                    node = ContactApi.getInstance().downloadContacts(this, update.getCode(), "all_contacts", "");
                }
                update.setRetryLimit(4);
                // The count rises right after the download returns, before the save. A save
                // failure still lands in the general catch and returns 3.
                count++;
                this.publishProgress(new Integer[]{-2});
                ContactDao.saveTree(node);
                ContactUtils.logInfo("数据保存结束");
                update.setForced(false);
            }
            catch (NotAuthorizedException e1)
            {
                // For an unauthorized company, its local contacts are deleted, code -3 shows a
                // toast, and the loop moves on to the next update.
                update.setForced(false);
                ContactDao.deleteByCompany(update.getCode());
                this.publishProgress(new Integer[]{-3});
                continue;
            }
            catch (SilentNetworkException error)
            {
                // The refresh is posted and the loop carries on with the next update. This update
                // is not counted.
                this.activity.postRefresh();
            }
            catch (Exception e)
            {
                // Any other failure returns 3 at once, so later updates are skipped and the group
                // index is not reloaded.
                ContactUtils.logException("download app", e);
                update.setRetryLimit(5);
                update.setForced(false);
                return 3;
            }
            update.setForced(false);
        }
        // The index is reloaded once after the loop, so it sees every tree saved above.
        GroupIndex.getInstance().reload();
        if (count > 0)
        {
            return 7;
        }
        else
        {
            return 4;
        }
    }

    @Override
    public final void onProgress(Integer... param)
    {
        this.publishProgress(param);
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        // Callers must pass the list of updates as the first execute argument.
        return this.downloadContacts((List[])params);
    }

    @Override
    protected final void onPostExecute(Object o)
    {
        // The switch handles 3 failure, 4 done, 5 cancelled, 6 unauthorized, 7 re-run the version
        // check and 8 session error. The 8 case returns early and leaves downloadTask set.
        Integer result = (Integer)o;
        // With a null handler nothing is updated, and downloadTask stays set.
        if (this.activity.handler != null)
        {
            String textToSet = null;
            switch (result)
            {
                case 5:
                    textToSet = "下载被取消";
                    break;
                case 6:
                    textToSet = this.activity.getString(R.string.un_authorize_tip);
                    break;
                case 3:
                    textToSet = "下载失败";
                    break;
                case 4:
                    // Contacts are refreshed before the completion text is shown.
                    this.activity.refreshContacts();
                    textToSet = "下载完成";
                    break;
                case 8:
                    this.activity.postRefresh();
                    return;
                case 7:
                    this.activity.startLoadThread();
                    break;
                default:
                    break;
            }
            if (textToSet != null)
            {
                Toast.makeText(this.activity, textToSet, Toast.LENGTH_SHORT).show();
                this.activity.progressPercentText.setText(textToSet);
            }
            // downloadTask is cleared after every result except 8, so a new download can be
            // started.
            this.activity.downloadTask = null;
            this.activity.adapter.notifyDataSetChanged();
            this.activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] progress)
    {
        Integer[] values = (Integer[])progress;
        if (this.activity.handler == null)
        {
            return;
        }
        if (values != null)
        {
            // Codes -1, -2, -3 and 0 mark stages. Positive values are downloaded bytes, with the
            // total in values[1].
            if (values[0] == -1)
            {
                this.activity.progressBar.setProgress(100);
                this.activity.progressPercentText.setText("解析数据...");
            }
            else if (values[0] == -2)
            {
                this.activity.progressPercentText.setText("保存数据...");
            }
            else if (values[0] == -3)
            {
                Toast.makeText(this.activity, "无权下载", Toast.LENGTH_SHORT).show();
            }
            else if (values[0] == 0)
            {
                this.activity.progressBar.setProgress(0);
                this.activity.progressPercentText.setText("准备数据...");
            }
            else if (values[0] > 0)
            {
                // The count shows in bytes below 1024 and in whole kilobytes above. For {512000,
                // 1024000} the text reads 500KB and the bar goes to 50 percent.
                this.activity.progressPercentText.setText("已下载：" + (values[0] < 1024 ? values[0] + "B" : (values[0] / 1024) + "KB"));
                int percent = values[0] * 100 / values[1];
                this.activity.progressBar.setProgress(percent);
            }
            else
            {
                this.activity.progressPercentText.setText("未知错误");
            }
        }
        // The list is redrawn on every update, even when values is null.
        this.activity.adapter.notifyDataSetChanged();
        super.onProgressUpdate(progress);
    }
}
