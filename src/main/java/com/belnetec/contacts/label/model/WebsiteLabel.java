/*
 * Represents one website address of a contact and saves it to the system contacts store. The
 * no-argument constructor marks a new entry for insertion with the website title as label; the
 * four-argument one keeps the values of an existing row. prepare() runs the superclass step, then
 * turns the action code into a delete, insert or update of the website data row applied as a
 * single batch.
 */
package com.belnetec.contacts.label.model;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.view.View;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;

import com.belnetec.contacts.label.view.WebsiteLabelView;

import java.util.ArrayList;

/**
 * 网站标签
 */
public final class WebsiteLabel extends LabelItem {

	public WebsiteLabel(int dataId, String label, String value, int type) {
		super(dataId, label, value, type);
	}

	public WebsiteLabel() {
		super(Website.CONTENT_ITEM_TYPE);
		applyDefaults();
	}

	/**
	 * Unlike label and action, type is left as the superclass sets it.
	 */
	private void applyDefaults() {
		// 1: insert
		action = 1;
		label = MainApp.getAppContext().getString(R.string.mn_contacts_website_label_title);
	}

	@Override
	public String getKind() {
		return "web";
	}

	/**
	 * Returns the type value at the given index of the type labels.
	 */
	@Override
	public int getTypeValue(int index) {
		// Any index yields 0, which is Website.TYPE_CUSTOM, so picking the single listed label
		// makes prepare() also store that label.
		return 0;
	}

	/**
	 * Returns an array of string type labels.
	 */
	@Override
	public String[] getTypeLabels() {
		return new String[] { MainApp.getAppContext().getString(R.string.mn_contacts_website_label_title) };
	}

	/**
	 * Create a UI view for editing of this item in the UI
	 */
	@Override
	public View createView(Context ctx) {
		return new WebsiteLabelView(ctx);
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

					builder.withValue(Website.RAW_CONTACT_ID, getRawContactId()).withValue(
							Website.MIMETYPE, Website.CONTENT_ITEM_TYPE).withValue(Website.TYPE,
							type).withValue(Website.URL, value);
					// The label column is written only for custom types; for a built-in type such
					// as home or work the type value alone identifies it.
					if (type == Website.TYPE_CUSTOM) {
						builder.withValue(Website.LABEL, label);
					}

					operations.add(builder.build());
				}
				MainApp.getAppContext().getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
			}
		} catch (Exception e) {
			// Failures are logged and not rethrown, so a failed save gives the caller no signal.
			ContactUtils.logException("", e);
		}
	}
}
