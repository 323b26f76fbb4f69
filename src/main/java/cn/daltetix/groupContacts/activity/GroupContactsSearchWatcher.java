/*
 * Re-filters the group contacts on every change to the search text. Only onTextChanged acts; the
 * other two callbacks are empty.
 */
package cn.daltetix.groupContacts.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class GroupContactsSearchWatcher implements TextWatcher {
    final GroupContactsActivity activity;

    GroupContactsSearchWatcher(GroupContactsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable){}

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after){}

    /**
     * 在搜索文本值改变后进行重新过滤
     */
    @Override
    public final void onTextChanged(CharSequence charsequence, int start, int before, int count){
        // Appending an empty string turns the CharSequence into a String; a null sequence would
        // become the text "null".
        GroupContactsActivity.filterContacts(activity, charsequence + "");
    }
}
