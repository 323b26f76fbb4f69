/*
 * Holds a contact's display name and writes it to the system contacts store as a structured-name
 * data row. prepare() maps the action code to a delete, insert or update of that row and applies
 * it in one batch; the kind is "name", and there are no type labels or editing view for it.
 */
package com.belnetec.contacts.label.model;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.util.ArrayList;

/**
 * 名字标签
 */
public final class NameLabel extends LabelItem {

	public NameLabel(int rawContactId) {
		super(rawContactId);
		mimeType = StructuredName.CONTENT_ITEM_TYPE;
	}

	public NameLabel(String value) {
		// Uses data ID 0, no label and type 0; action is not set by this constructor.
		super(0, null, value, 0);
	}

	@Override
	public String getKind() {
		return "name";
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
		// Names have no type choices, so callers must handle a null label array here and a null
		// view from createView().
		return null;
	}

	/**
	 * Create a UI view for editing of this item in the UI
	 */
	@Override
	public View createView(Context ctx) {
		return null;
	}

	/**
	 * Save the label the system database.
	 */
	@Override
	public void prepare() {
		try {
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			// action: 0 none, 1 insert, 2 update, 3 delete
			if (action != 0) {
				if (action == 3) {
					operations.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
							.withSelection("_id=?", new String[] { String.valueOf(dataId) }).build());
				} else {
					ContentProviderOperation.Builder builder = null;

					if (action == 1) {
						builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
					} else if (action == 2) {
						builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
						builder.withSelection("_id=?", new String[] { String.valueOf(dataId) });
					} else {
						return;
					}

					// Prefix, given, middle, family and suffix are all written as empty strings
					// and only DISPLAY_NAME carries the value, so an update replaces any earlier
					// split name: a value of "Li Wei" leaves every part empty and the display name
					// "Li Wei".
					builder.withValue(StructuredName.RAW_CONTACT_ID, getRawContactId())
					.withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
							.withValue(StructuredName.PREFIX, "").withValue(StructuredName.MIDDLE_NAME, "")
							.withValue(StructuredName.SUFFIX, "").withValue(StructuredName.FAMILY_NAME, "")
							.withValue(StructuredName.GIVEN_NAME, "")
						.withValue(StructuredName.DISPLAY_NAME, value);
					operations.add(builder.build());
				}

				MainApp.getAppContext().getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
			}
		} catch (Exception e) {
			ContactUtils.logException("", e);
		}
	}
}
