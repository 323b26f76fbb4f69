/*
 * Filters contactList on every text change, so the list follows the search box as the user types.
 * The before and after callbacks are left empty.
 */
package cn.daltetix.groupContacts.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class LocalContactsTextWatcher implements TextWatcher {
    final LocalContactsActivity activity;

    LocalContactsTextWatcher(LocalContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Concatenating with an empty string turns the CharSequence into the String that
        // filterContacts takes.
        activity.contactList.filterContacts(charsequence + "");
    }
}
