/*
 * Contact row that shows and changes the contact's custom ringtone. setContactId must come first;
 * loadRingtone then reads the stored ringtone URI from the contacts provider and shows its title.
 * Tapping the row opens a ringtone list built by RingtoneLabelClickListener.
 * RingtoneChoiceListener records the tapped entry in selectedRingtone and previews it through
 * player, and RingtoneOkListener calls saveRingtone, which writes that choice back to the contact.
 */
package com.belnetec.contacts.label.view;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.app.MainApp;

/**
 * 联系人声音配置
 *
 */
public class ContactRingLabelView extends LinearLayout {

    Context context;

    TextView titleView;

    TextView contentView;

    /**
     * URI read by loadRingtone, or null when none is stored. The picker uses it to preselect the
     * matching entry; saveRingtone does not update it.
     */
    Uri currentUri;

    RingtoneItem selectedRingtone;

    /**
     * Preview player shared by the choice, OK and Cancel listeners. Each new choice stops the
     * previous preview first.
     */
    Ringtone player;

    /**
     * Defaults to 0, so until setContactId runs, both load and save use contact id 0.
     */
    int contactId;

    public ContactRingLabelView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ContactRingLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.mn_label_contact_ring,
                this, true);
        titleView = (TextView) findViewById(R.id.label_title);
        contentView = (TextView) findViewById(R.id.label_content);

        titleView.setText(getContext().getString(R.string.pb_ring_label_title));

        findViewById(R.id.contact_attrib_label_layout).setOnClickListener(new RingtoneLabelClickListener(this));

    }

    public final void loadRingtone() {
        currentUri = null;
        // A negative id skips the query and leaves currentUri null, so the default ringtone's
        // title is shown.
        if (contactId >= 0) {
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
            Cursor cursor = MainApp.getInstance().getContentResolver().query(contactUri,
                    new String[] { ContactsContract.Contacts.CUSTOM_RINGTONE }, null, null, null);
            if (cursor != null) {
                // Only the first row is read. A missing row or a null column also falls back to
                // the default ringtone.
                if (cursor.moveToNext()) {
                    String ringtoneUri = cursor.getString(0);
                    if (ringtoneUri != null) {
                        currentUri = Uri.parse(ringtoneUri);
                    }
                }
                cursor.close();
            }
        }

        final Ringtone ringtone;

        // 设置铃声
        if (currentUri != null) {
            ringtone = RingtoneManager.getRingtone(getContext(), currentUri);
        } else {
            ringtone = RingtoneManager.getRingtone(getContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        }

        // If no ringtone can be resolved, contentView keeps its previous text.
        if (ringtone != null) {
            contentView.setText(ringtone.getTitle(getContext()));
        }
    }

    public final void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public final void saveRingtone() {
        // Nothing is written until a ringtone has been tapped in the picker. The update targets
        // the contact row whose _id equals contactId.
        if (selectedRingtone != null && contactId >= 0) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, selectedRingtone.uri.toString());
            getContext().getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, "_id = " + contactId, null);
        }
    }

}
