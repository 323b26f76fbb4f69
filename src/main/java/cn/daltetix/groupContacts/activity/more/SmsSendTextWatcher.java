/*
 * Reports each finished edit of the watched SMS field to SmsSendActivity.updateContentLength,
 * passing the Editable itself; the before and during callbacks do nothing.
 */
package cn.daltetix.groupContacts.activity.more;

import android.text.Editable;
import android.text.TextWatcher;

final class SmsSendTextWatcher implements TextWatcher {
    final SmsSendActivity activity;
    SmsSendTextWatcher(SmsSendActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void afterTextChanged(Editable editable) {
        // afterTextChanged runs after the change is applied, so the length is taken from the
        // edited text.
        activity.updateContentLength(editable);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }
}
