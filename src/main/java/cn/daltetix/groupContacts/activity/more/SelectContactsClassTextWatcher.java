/*
 * Runs the activity's static search on every text change from inside onTextChanged, so results
 * follow each keystroke. The before and after callbacks are left empty.
 */
package cn.daltetix.groupContacts.activity.more;

import android.text.Editable;
import android.text.TextWatcher;

final class SelectContactsClassTextWatcher implements TextWatcher
{
    final SelectContactsClassActivity activity;

    SelectContactsClassTextWatcher(SelectContactsClassActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        SelectContactsClassActivity.search(this.activity);
    }
}
