/*
 * Postal address entry of a contact that can write itself to the Android contacts provider. A
 * fresh entry gets default state: action add, the work type and that type's platform label. An
 * entry built from provider values keeps them and has no pending action. prepare turns the pending
 * action into one insert, update or delete on the Data table, stores the address as the formatted
 * address, and applies it at once.
 */
package com.belnetec.contacts.label.model;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.view.View;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.util.ArrayList;

import com.belnetec.contacts.label.view.AddressLabelView;

/**
 * 联系人的地址信息
 */
public final class AddressItem extends LabelItem
{
	private String reserved1 = "";

	private String reserved2 = "";

	private String reserved3 = "";

	private String reserved4 = "";

	private String reserved5 = "";

	private String reserved6 = "";

	private String reserved7 = "";

	private void initDefaults()
	{
		// Action 1 means add, so a fresh address is inserted on the next prepare.
		this.action = 1;

		this.type = ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK;

		// The default label is the platform's text for the work type, read through the application
		// context.
		this.label = MainApp.getAppContext().getString(
				ContactsContract.CommonDataKinds.StructuredPostal
						.getTypeLabelResource(type));
	}

	/**
	 * New address for an existing raw contact; mimeType is left null on this path.
	 */
	public AddressItem(int rawContactId)
	{
		super(rawContactId);
		this.initDefaults();
	}

	/**
	 * Wraps an existing data row: no defaults run, so action stays 0 and value is stored exactly
	 * as given, without trimming.
	 */
	public AddressItem(int dataId, String label, String value, int type)
	{
		super(dataId, label, value, type);
	}

	/**
	 * Used when reading from XML; the raw contact id stays 0 until setRawContactId is called.
	 */
	public AddressItem()
	{
		super("vnd.android.cursor.item/postal-address_v2");
		this.initDefaults();
	}

	@Override
	public int getTypeValue(int position)
	{
		// Maps a position in the adress_type1 list to its type code; the int array must be at
		// least as long as the string array, or getTypeLabel throws
		// ArrayIndexOutOfBoundsException.
		return MainApp.getAppContext().getResources().getIntArray(R.array.adress_type1_int)[position];
	}

	@Override
	public View createView(Context context)
	{
		return new AddressLabelView(context);
	}

	@Override
	public String getKind()
	{
		return "address";
	}

	// 提交地址的增删改
	@Override
	public void prepare()
	{
		try
		{
			// An unchanged entry writes nothing.
			if (this.action == 0)
				return;
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			if (this.action == 3)
			{
				// Delete matches only the row whose _ID equals dataId.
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
							ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID,
							this.getRawContactId())
							.withValue(
									ContactsContract.Data.MIMETYPE,
									"vnd.android.cursor.item/postal-address_v2")
							.withValue(
									ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
									this.type).withValue(
									ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
									this.value);
					// The free-text label is stored only for the custom type; other types get
					// their label from the platform.
					if (this.type == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM)
					{
						builder.withValue(
								ContactsContract.CommonDataKinds.StructuredPostal.LABEL,
								this.label);
					}
					ops.add(builder.build());
				} else if (this.action == 2)
				{
					builder = ContentProviderOperation
							.newUpdate(ContactsContract.Data.CONTENT_URI);
					builder.withSelection(BaseColumns._ID + "=?",
							new String[] { String.valueOf(dataId) });
					builder.withValue(
							ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID,
							this.getRawContactId())
							.withValue(
									ContactsContract.Data.MIMETYPE,
									"vnd.android.cursor.item/postal-address_v2")
							.withValue(
									ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
									this.type).withValue(
									ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
									this.value);
					if (this.type == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM)
					{
						builder.withValue(
								ContactsContract.CommonDataKinds.StructuredPostal.LABEL,
								this.label);
					}
					ops.add(builder.build());
				} else
				{
					// Any other action code writes nothing.
					return;
				}
			}
			// Each call applies its own one-operation batch and leaves action unchanged, so a
			// second prepare repeats the write unless clearAction runs in between.
			MainApp.getAppContext().getContentResolver()
					.applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (Exception e)
		{
			// Failures are logged and swallowed, so the caller gets no sign that the write failed.
			ContactUtils.logException("", e);
			return;
		}
	}

	@Override
	public String[] getTypeLabels()
	{
		return MainApp.getAppContext().getResources().getStringArray(R.array.adress_type1);// 从这个xml文件对应的string数组里面拿到数组内容
	}
}
