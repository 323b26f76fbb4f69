/*
 * Each click on its view calls FeedbackActivity's static submitFeedback with the activity this
 * listener was built with.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

final class FeedbackSubmitClickListener implements View.OnClickListener
{
    final FeedbackActivity activity;

    FeedbackSubmitClickListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        FeedbackActivity.submitFeedback(this.activity);
    }
}
