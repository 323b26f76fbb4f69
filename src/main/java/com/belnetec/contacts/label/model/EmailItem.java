/*
 * Email address entry of a contact that can write itself to the Android contacts provider. A fresh
 * entry defaults to action add and the work type with its platform label. An entry built from
 * provider values keeps them and has no pending action. prepare turns the pending action into one
 * insert, update or delete on the Data table, storing the address in the DATA column, and applies
 * it at once.
 */
package com.belnetec.contacts.label.model;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.util.ArrayList;

import com.belnetec.contacts.label.view.EmailLabelView;

public final class EmailItem extends LabelItem
{

	private void initDefaults()
	{
		// Action 1 means add, so a new email is inserted on the next prepare.
		this.action = 1;

		this.type = Email.TYPE_WORK;

		this.label = MainApp.getAppContext().getString(
				Email.getTypeLabelResource(type));
	}

	/**
	 * New email for an existing raw contact; mimeType is not set on this path.
	 */
	public EmailItem(int rawContactId)
	{
		super(rawContactId);

		this.initDefaults();
	}

	/**
	 * Existing row: label, value and type are kept exactly as given, and no action is pending.
	 */
	public EmailItem(int dataId, String label, String value, int type)
	{
		super(dataId, label, value, type);
	}

	/**
	 * XML-loading constructor; unless setRawContactId is called first, the insert carries raw
	 * contact id 0.
	 */
	public EmailItem()
	{
		super("vnd.android.cursor.item/email_v2");
		this.initDefaults();
	}

	@Override
	public int getTypeValue(int position)
	{
		// Position-to-type lookup for the email_type1 list; getTypeLabel pairs it with
		// getTypeLabels by index.
		return MainApp.getAppContext().getResources().getIntArray(R.array.email_type1_int)[position];
	}

	@Override
	public View createView(Context context)
	{
		return new EmailLabelView(context);
	}

	@Override
	public String getKind()
	{
		return "email";
	}

	@Override
	public void prepare()
	{
		super.prepare();
		try
		{
			if (this.action == 0)
				return;
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			// Delete matches on _ID equal to dataId, so only that single stored row is removed.
			if (this.action == 3)
			{
				ops.add(ContentProviderOperation
						.newDelete(ContactsContract.Data.CONTENT_URI)
						.withSelection(BaseColumns._ID + "=?",
								new String[] { String.valueOf(dataId) }).build());
			} else
			{
				ContentProviderOperation.Builder builder = null;
				if (this.action == 1)
				{
					builder = ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI);
					builder.withValue(
							ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
							this.getRawContactId())
							.withValue(ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
							.withValue(
									ContactsContract.CommonDataKinds.Email.TYPE,
									this.type)
							.withValue(
									ContactsContract.CommonDataKinds.Email.DATA,
									this.value);
					// For the custom type (0), the typed label is stored as well.
					if (this.type == Phone.TYPE_CUSTOM)
					{
						builder.withValue(
								ContactsContract.CommonDataKinds.Email.LABEL,
								this.label);
					}
					ops.add(builder.build());
				} else if (this.action == 2)
				{
					builder = ContentProviderOperation
							.newUpdate(ContactsContract.Data.CONTENT_URI);
					// Update rewrites the raw contact, MIME type, type and address on the row
					// whose _ID is dataId.
					builder.withSelection(BaseColumns._ID + "=?",
							new String[] { String.valueOf(dataId) });
					builder.withValue(
							ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
							this.getRawContactId())
							.withValue(ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
							.withValue(
									ContactsContract.CommonDataKinds.Email.TYPE,
									this.type)
							.withValue(
									ContactsContract.CommonDataKinds.Email.DATA,
									this.value);
					if (this.type == Phone.TYPE_CUSTOM)
					{
						builder.withValue(
								ContactsContract.CommonDataKinds.Email.LABEL,
								this.label);
					}
					ops.add(builder.build());
				} else
				{
					return;
				}
			}
			// Each item applies its own batch, and action is not cleared here, so a second prepare
			// repeats the write unless clearAction runs in between.
			MainApp.getAppContext().getContentResolver()
					.applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (Exception e)
		{
			// Exceptions are logged and not rethrown.
			ContactUtils.logException("", e);
			return;
		}
	}

	@Override
	public String[] getTypeLabels()
	{
		return MainApp.getAppContext().getResources().getStringArray(R.array.email_type1);// 从这个xml文件对应的string数组里面拿到数组内容
	}

}
