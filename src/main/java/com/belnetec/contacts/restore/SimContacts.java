/*
 * Reads every entry from the SIM card contact provider into a list of SimContact holders, copying
 * the _id, name and number columns as strings.
 */
package com.belnetec.contacts.restore;

import android.database.Cursor;
import android.net.Uri;

import cn.daltetix.groupContacts.app.MainApp;

import java.util.LinkedList;
import java.util.List;

public final class SimContacts {

    /**
     * 加载sim卡联系人
     */
    public static List loadSimContacts() {
        Uri uri = Uri.parse("content://icc/adn");
        Cursor cursor = MainApp.getAppContext().getContentResolver()
                .query(uri, null, null, null, null);

        List contacts = new LinkedList();
        // A null cursor gives an empty list, never null. The cursor is closed even if reading a
        // row throws.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    SimContact contact = new SimContact();
                    contact.id = cursor.getString(cursor.getColumnIndex("_id"));
                    contact.name = cursor.getString(cursor.getColumnIndex("name"));
                    contact.number = cursor.getString(cursor.getColumnIndex("number"));
                    contacts.add(contact);
                }
            } finally {
                cursor.close();
            }
        }
        return contacts;
    }
}
