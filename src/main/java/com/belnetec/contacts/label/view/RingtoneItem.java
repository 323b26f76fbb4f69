package com.belnetec.contacts.label.view;

import android.net.Uri;

/**
 * Ringtone picker entry pairing a title with a ringtone URI. Because it implements CharSequence by
 * delegating to the title, the entries themselves can serve as the dialog's item texts.
 */
public final class RingtoneItem implements CharSequence {
    final ContactRingLabelView owner;

    public String title;

    public Uri uri;

    public RingtoneItem(ContactRingLabelView labelView, String title, Uri uri) {
        this.owner = labelView;
        this.title = title;
        this.uri = uri;
    }

    public final char charAt(int index) {
        // A null title reads as the '\0' character at every index.
        char c = '\000';
        if (this.title != null) {
            c = this.title.charAt(index);
        }
        return c;
    }

    public final int length() {
        return this.title.length();
    }

    /**
     * A null title gives null rather than a substring.
     */
    public final CharSequence subSequence(int start, int end) {
        return this.title != null ? this.title.substring(start, end) : null;
    }

    public final String toString() {
        return this.title;
    }
}
