/*
 * Describes one instant-messaging entry of a contact and writes it to the system contacts store.
 * The constructors that take a raw contact ID or no arguments mark the entry for insertion with
 * the QQ protocol and its system label, while the four-argument constructor keeps the given data
 * ID, label, value and type. prepare() turns the action code into at most one delete, insert or
 * update of a data row and applies it as a single batch.
 */
package com.belnetec.contacts.label.model;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.Data;
import android.view.View;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;

import com.belnetec.contacts.label.view.ImLabelView;

import java.util.ArrayList;

/**
 * IM标签
 */
public final class ImLabel extends LabelItem {

	public ImLabel(int rawContactId) {
		super(rawContactId);
		applyDefaults();
	}

	public ImLabel() {
		super(Im.CONTENT_ITEM_TYPE);
		applyDefaults();
	}

	public ImLabel(int dataId, String label, String value, int type) {
		super(dataId, label, value, type);
	}

	private void applyDefaults() {
		// 1: insert
		action = 1;
		type = Im.PROTOCOL_QQ;
		// Label string of the protocol, from the system's resources.
		label = MainApp.getAppContext().getString(Im.getProtocolLabelResource(type));
	}

	@Override
	public String getKind() {
		return "im";
	}

	/**
	 * Returns the type value at the given index of the type labels.
	 */
	@Override
	public int getTypeValue(int index) {
		// Indexes the im_type_int resource array, which pairs by position with the im_type labels
		// returned by getTypeLabels(); an index outside the array throws.
		return MainApp.getAppContext().getResources().getIntArray(R.array.im_type_int)[index];
	}

	/**
	 * Returns an array of string type labels.
	 */
	@Override
	public String[] getTypeLabels() {
		return MainApp.getAppContext().getResources().getStringArray(R.array.im_type);
	}

	/**
	 * Create a UI view for editing of this item in the UI
	 */
	@Override
	public View createView(Context ctx) {
		return new ImLabelView(ctx);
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
						builder = ContentProviderOperation.newUpdate(Data.CONTENT_URI);
						builder.withSelection("_id=?", new String[] { String.valueOf(dataId) });
					} else {
						// Any other action code returns here before applyBatch, so nothing is
						// written.
						return;
					}

					builder.withValue(Im.RAW_CONTACT_ID, getRawContactId()).withValue(Im.MIMETYPE, Im.CONTENT_ITEM_TYPE)
							.withValue(Im.PROTOCOL, type).withValue(Im.DATA, value);
					// The custom protocol name is stored only for PROTOCOL_CUSTOM; for a built-in
					// protocol such as QQ the label is not written, since the protocol value alone
					// names it.
					if (type == Im.PROTOCOL_CUSTOM) {
						builder.withValue(Im.CUSTOM_PROTOCOL, label);
					}

					operations.add(builder.build());
				}
				MainApp.getAppContext().getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
			}
		} catch (Exception e) {
			// Failures, including a failed batch, are only logged, so callers get no sign that the
			// save did not happen.
			ContactUtils.logException("", e);
		}
	}
}
