/*
 * Represents a contact's free-text note and saves it to the system contacts store. Notes carry no
 * type: the three-argument constructor passes type 0, getTypeValue() returns 0 for any index
 * against a single title label, and prepare() writes no type column. prepare() first runs the
 * superclass step, then maps the action code to a delete, insert or update of the note data row
 * applied in one batch.
 */
package com.belnetec.contacts.label.model;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.Data;
import android.view.View;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;

import com.belnetec.contacts.label.view.NoteLabelView;

import java.util.ArrayList;

/**
 * 标注标签
 */
public final class NoteLabel extends LabelItem {

	public NoteLabel(int rawContactId) {
		super(rawContactId);
		applyDefaults();
	}

	public NoteLabel() {
		super(Note.CONTENT_ITEM_TYPE);
		applyDefaults();
	}

	public NoteLabel(int dataId, String label, String value) {
		super(dataId, label, value, 0);
	}

	private void applyDefaults() {
		// 1: insert
		action = 1;
		// The label is the note title string; prepare() does not store it, as the row carries only
		// Note.NOTE as its data.
		label = MainApp.getAppContext().getString(R.string.mn_label_contact_note_title);

	}

	@Override
	public String getKind() {
		return "note";
	}

	/**
	 * Returns the type value at the given index of the type labels.
	 */
	@Override
	public int getTypeValue(int index) {
		return 0;
	}

	/**
	 * Returns an array of string type labels.
	 */
	@Override
	public String[] getTypeLabels() {
		return new String[] { MainApp.getAppContext().getString(R.string.mn_contacts_note_label_title) };
	}

	/**
	 * Create a UI view for editing of this item in the UI
	 */
	@Override
	public View createView(Context ctx) {
		return new NoteLabelView(ctx);
	}

	/**
	 * Save the label the system database.
	 */
	@Override
	public void prepare() {
		super.prepare();
		try {
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			// action: 0 none, 1 insert, 2 update, 3 delete
			if (action != 0) {
				if (action == 3) {
					operations.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
							.withSelection("_id=?", new String[] { String.valueOf(dataId) }).build());
				} else {
					ContentProviderOperation.Builder builder = null;

					if (action == 1) {
						builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
					} else if (action == 2) {
						// The update matches only the row whose _id equals dataId, e.g. dataId 42
						// gives "_id=?" with ["42"], and rewrites the raw contact ID and MIME type
						// along with the text.
						builder = ContentProviderOperation.newUpdate(Data.CONTENT_URI);
						builder.withSelection("_id=?", new String[] { String.valueOf(dataId) });
					} else {
						// An action code outside 1 to 3 returns here, before the batch is applied.
						return;
					}

					builder.withValue(Note.RAW_CONTACT_ID, getRawContactId()).withValue(
							Note.MIMETYPE, Note.CONTENT_ITEM_TYPE).withValue(Note.NOTE, value);

					operations.add(builder.build());
				}
				MainApp.getAppContext().getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
			}
		} catch (Exception e) {
			ContactUtils.logException("", e);
		}
	}
}
