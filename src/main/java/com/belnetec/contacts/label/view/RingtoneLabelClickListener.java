/*
 * Builds and shows the ringtone picker when the ringtone row is tapped. Entries are the default
 * ringtone first, then one per ringtone that the system RingtoneManager lists, and the entry
 * matching the contact's current ringtone is preselected. The OK, Cancel and item-tap listeners
 * then share the owner's player and selectedRingtone.
 */
package com.belnetec.contacts.label.view;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

import cn.daltetix.groupContacts.R;

import java.util.LinkedList;
import java.util.List;

final class RingtoneLabelClickListener implements View.OnClickListener {
    final ContactRingLabelView owner;

    RingtoneLabelClickListener(ContactRingLabelView labelView) {
        this.owner = labelView;
    }

    public final void onClick(View view) {
        RingtoneManager manager = new RingtoneManager(this.owner.getContext());
        RingtoneItem defaultItem = new RingtoneItem(this.owner, this.owner.getContext().getString(
                R.string.mn_default_ringtone_name), RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        List items = new LinkedList();
        // The default entry always sits at position 0, so each list position is the cursor row
        // plus one.
        items.add(defaultItem);
        Cursor cursor = manager.getCursor();
        int index = 0;
        while (cursor.moveToNext()) {
            // Columns 0, 1 and 2 of the RingtoneManager cursor hold the id, the title and the base
            // URI that the id is appended to.
            String title = cursor.getString(1);
            Uri uri = ContentUris.withAppendedId(Uri.parse(cursor.getString(2)),
                    cursor.getInt(0));
            RingtoneItem item = new RingtoneItem(this.owner, title, uri);
            items.add(item);
            // The last matching entry is preselected. Example: if the third cursor row matches,
            // the list then has 4 entries and index becomes 3. With no stored URI or no match,
            // index stays 0, the default entry.
            if ((this.owner.currentUri != null) && (uri.compareTo(this.owner.currentUri) == 0)) {
                index = items.size() - 1;
            }
        }

        // The items themselves become the titles, since RingtoneItem is a CharSequence.
        CharSequence[] titles = (CharSequence[]) items
                .toArray(new CharSequence[items.size()]);
        // Closed only after every row has been copied into items.
        cursor.close();
        RingtoneChoiceListener choiceListener = new RingtoneChoiceListener(this.owner,
                items);
        new AlertDialog.Builder(this.owner.context)
                .setTitle(this.owner.getContext().getString(R.string.mn_ringtone_setting_dialog_title))
                .setSingleChoiceItems(titles, index, choiceListener)
                .setPositiveButton(this.owner.getContext().getString(R.string.button_ok), new RingtoneOkListener(this.owner))
                .setNegativeButton(this.owner.getContext().getString(R.string.button_cancel), new RingtoneCancelListener(this.owner))
                .show();
    }

}
