package com.belnetec.contacts.label.model;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.view.View;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;

import com.belnetec.contacts.label.view.PhoneLabelView;

import java.util.ArrayList;

/**
 * 电话标签
 */
public final class PhoneLabel extends LabelItem {

	/**
	 * Both of these constructors mark the item for insert with type Work.
	 */
	public PhoneLabel(int rawContactId) {
		super(rawContactId);
		applyDefaults();
	}

	public PhoneLabel() {
		super(Phone.CONTENT_ITEM_TYPE);
		applyDefaults();
	}

	/**
	 * No defaults are applied, so action and label are whatever the superclass set.
	 */
	public PhoneLabel(int dataId, String label, String value, int type) {
		super(dataId, label, value, type);
	}

	private void applyDefaults() {
		// 1: insert
		action = 1;
		// The label is the system's string for Work, so it is localised by the platform.
		type = Phone.TYPE_WORK;
		/**
		 * Returns the base resource ID for the label string associated with this
		 * type.<br>
		 * See Android API: android.provider.ContactsContract.CommonDataKinds.Phone.
		 * getTypeLabelResource(int)
		 */
		label = MainApp.getAppContext().getString(Phone.getTypeLabelResource(type));

	}

	@Override
	public String getKind() {
		return "phone";
	}

	/**
	 * Returns the type value at the given index of the type labels.
	 */
	@Override
	public int getTypeValue(int index) {
		// phone_type1_int and phone_type1 are parallel arrays. Label i maps to value i, and an
		// out-of-range index throws ArrayIndexOutOfBoundsException.
		return MainApp.getAppContext().getResources().getIntArray(R.array.phone_type1_int)[index];
	}

	/**
	 * Returns an array of string type labels.
	 */
	@Override
	public String[] getTypeLabels() {
		return MainApp.getAppContext().getResources().getStringArray(R.array.phone_type1);
	}

	/**
	 * Create a UI view for editing of this item in the UI
	 */
	@Override
	public View createView(Context ctx) {
		return new PhoneLabelView(ctx);
	}

	/**
	 * Save the label the system database.
	 */
	@Override
	public void prepare() {
		// The superclass step runs before this phone's batch.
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
						return;
					}
					builder.withValue(Phone.RAW_CONTACT_ID, getRawContactId())
							.withValue(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
							.withValue(Phone.TYPE, type).withValue(Phone.NUMBER, value);
					// LABEL is written only for TYPE_CUSTOM. An update to another type does not
					// touch the stored LABEL column.
					if (type == Phone.TYPE_CUSTOM) {
						builder.withValue(Phone.LABEL, label);
					}

					operations.add(builder.build());
				}
				// Exceptions are logged and swallowed.
				MainApp.getAppContext().getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
			}
		} catch (Exception e) {
			ContactUtils.logException("", e);
		}
	}
}
