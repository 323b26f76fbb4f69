/*
 * Represents one nickname of a contact and saves it to the system contacts store. Entries built
 * from a raw contact ID or with no arguments are marked for insertion with the nickname title
 * string as label; entries built from stored fields keep their data ID, label, value and type.
 * prepare() builds one delete, insert or update from the action code and applies it as a batch.
 */
package com.belnetec.contacts.label.model;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.Data;
import android.view.View;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;

import com.belnetec.contacts.label.view.NicknameLabelView;

import java.util.ArrayList;

/**
 * 昵称标签
 */
public final class NicknameLabel extends LabelItem {

	public NicknameLabel(int rawContactId) {
		super(rawContactId);
		applyDefaults();
	}

	public NicknameLabel() {
		super(Nickname.CONTENT_ITEM_TYPE);
		applyDefaults();
	}

	public NicknameLabel(int dataId, String label, String value, int type) {
		super(dataId, label, value, type);
	}

	/**
	 * type is not set here, so a new nickname keeps the type the superclass gives it.
	 */
	private void applyDefaults() {
		// 1: insert
		action = 1;
		label = MainApp.getAppContext().getString(R.string.mn_label_contact_nickname_title);

	}

	@Override
	public String getKind() {
		return "nickname";
	}

	/**
	 * Returns the type value at the given index of the type labels.
	 */
	@Override
	public int getTypeValue(int index) {
		// Every index maps to type 0, matching the single entry from getTypeLabels().
		return 0;
	}

	/**
	 * Returns an array of string type labels.
	 */
	@Override
	public String[] getTypeLabels() {
		return new String[] { MainApp.getAppContext().getString(R.string.mn_contacts_nickname_label_title) };
	}

	/**
	 * Create a UI view for editing of this item in the UI
	 */
	@Override
	public View createView(Context ctx) {
		return new NicknameLabelView(ctx);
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

					builder.withValue(Nickname.RAW_CONTACT_ID, getRawContactId()).withValue(
							Nickname.MIMETYPE, Nickname.CONTENT_ITEM_TYPE).withValue(Nickname.TYPE,
							type).withValue(Nickname.NAME, value);
					// Nickname.TYPE_CUSTOM is 0, the same value getTypeValue() returns, so a type
					// chosen from the list also writes the label into Nickname.LABEL.
					if (type == Nickname.TYPE_CUSTOM) {
						builder.withValue(Nickname.LABEL, label);
					}

					operations.add(builder.build());
				}

				MainApp.getAppContext().getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
			}
		} catch (Exception e) {
			// Errors from building or applying the batch are logged and not rethrown.
			ContactUtils.logException("", e);
		}
	}
}
