package cn.daltetix.groupContacts.activity.more;

import android.os.AsyncTask;

import cn.daltetix.groupContacts.network.ContactApi;

/**
 * Posts the feedback text (/submitComments) off the UI thread, then hands the outcome (null or
 * the error) to FeedbackActivity.showSubmitResult on the UI thread.
 */
final class FeedbackSubmitTask extends AsyncTask<String, Void, Throwable>
{
    final FeedbackActivity activity;

    FeedbackSubmitTask(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final Throwable doInBackground(String... content)
    {
        try
        {
            ContactApi.getInstance().submitComments(content[0]);
            return null;
        }
        catch (Throwable e)
        {
            return e;
        }
    }

    @Override
    protected final void onPostExecute(Throwable error)
    {
        FeedbackActivity.showSubmitResult(this.activity, error);
    }
}
