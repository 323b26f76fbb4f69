/*
 * Keeps the feedback length label in step with the content field: after each edit, the label is
 * set to the length tag string followed by the character count.
 */
package cn.daltetix.groupContacts.activity.more;

import android.text.Editable;
import android.text.TextWatcher;

import cn.daltetix.groupContacts.R;

final class FeedbackLengthWatcher implements TextWatcher
{
    final FeedbackActivity activity;

    FeedbackLengthWatcher(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        // The length counts UTF-16 chars, so with text "abc" the label is the tag plus 3. The
        // other two callbacks do nothing.
        this.activity.contentLengthText.setText(this.activity.getString(R.string.feedback_content_length_tag) + s.toString().length());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
