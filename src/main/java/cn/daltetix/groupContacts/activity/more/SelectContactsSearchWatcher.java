/*
 * Live search: on each text change, the watched field's whole current text goes to the activity
 * adapter's filter, so results follow typing without the search button.
 */
package cn.daltetix.groupContacts.activity.more;

import android.text.Editable;
import android.text.TextWatcher;

final class SelectContactsSearchWatcher implements TextWatcher {
    final SelectContactsLocalActivity activity;
    SelectContactsSearchWatcher(SelectContactsLocalActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int after) {
        // Appending an empty string turns the CharSequence into the String that filter expects.
        activity.adapter.getFilter().filter(s + "");
    }
}
