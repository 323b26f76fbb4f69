/*
 * A click empties the feedback activity's content text field. This listener changes nothing else.
 */
package cn.daltetix.groupContacts.activity.more;

import android.view.View;

final class FeedbackClearClickListener implements View.OnClickListener
{
    final FeedbackActivity activity;

    FeedbackClearClickListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.contentEdit.setText("");
    }
}
