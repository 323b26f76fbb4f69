/*
 * Relays each letter chosen through SectionSelectListener, unchanged, to
 * SelectContactsLocalActivity.showLetter; the listener keeps no state of its own.
 */
package cn.daltetix.groupContacts.activity.more;

import cn.daltetix.groupContacts.view.SectionSelectListener;

final class CharInputForwarder implements SectionSelectListener {
    final SelectContactsLocalActivity activity;
    CharInputForwarder(SelectContactsLocalActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onLetterSelected(char letter) {
        activity.showLetter(letter);
    }
}
