/*
 * Company and job title entry of a contact that saves to XML and writes itself to the Android
 * contacts provider. Unlike the other items, it keeps company and title in its own fields instead
 * of value, and it compares, serializes and writes those two. A fresh entry defaults to action add
 * and the work type with its platform label. prepare turns the pending action into one insert,
 * update or delete on the Data table and applies it at once.
 */
package com.belnetec.contacts.label.model;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.text.TextUtils;
import android.view.View;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.xml.XmlElement;

import java.util.ArrayList;

import com.belnetec.contacts.label.view.OrganizationLabelView;

/**
 * class OrganizationItem extends LabelItem
 * 
 * 
 */
public final class OrganizationItem extends LabelItem
{
	/**
	 * Company and title stay null until setCompany, setTitle or loadFrom runs; the setters turn
	 * null into the empty string and trim other text.
	 */
	protected String company;

	protected String title;

	private void initDefaults()
	{
		// Action 1 means add, so a new organization is inserted on the next prepare.
		this.action = 1;
		this.type = Organization.TYPE_WORK;
		this.label = MainApp.getAppContext().getString(
				Organization.getTypeLabelResource(type));
	}

	/**
	 * New organization for an existing raw contact; mimeType is not set on this path.
	 */
	public OrganizationItem(int rawContactId)
	{
		super(rawContactId);
		this.initDefaults();
	}

	/**
	 * XML-loading constructor; the raw contact id is 0 until setRawContactId is called.
	 */
	public OrganizationItem()
	{
		super("vnd.android.cursor.item/organization");
		this.initDefaults();
	}

	/**
	 * Existing row: fields are stored as given; company and title stay null until their setters
	 * run.
	 */
	public OrganizationItem(int dataId, String label, String value, int type)
	{
		super(dataId, label, value, type);
	}

	@Override
	public int getTypeValue(int position)
	{
		// Every position maps to 0, the custom type. A non-custom type therefore finds no match in
		// getTypeLabel and gets label, and a custom type returns label directly.
		return 0;
	}

	@Override
	public int compareWith(LabelItem item)
	{
		if (!(item instanceof OrganizationItem))
		{
			return 2;
		}
		OrganizationItem other = (OrganizationItem) item;
		// Returns 0 when company and title both match (two nulls count as equal), 1 otherwise, and
		// 2 for a different kind; value is not compared.
		return TextUtils.equals(company, other.company) & TextUtils.equals(title, other.title) ? 0 : 1;
	}

	@Override
	public View createView(Context context)
	{
		return new OrganizationLabelView(context);
	}

	@Override
	public String getKind()
	{
		return "company";
	}

	@Override
	public void saveTo(XmlElement xml)
	{
		xml.addAttribute("type", type + "");
		if (type == Organization.TYPE_CUSTOM)
		{
			xml.addAttribute("label", label);
		}
		// The title goes in an attribute and the company in the element text, mirroring loadFrom.
		xml.addAttribute("title", title);
		xml.setText(company);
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
			// Delete removes only the row whose _ID equals dataId.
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
					// Insert writes the company and title columns; value plays no part for
					// organizations.
					builder.withValue(
							ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID,
							this.getRawContactId())
							.withValue(
									ContactsContract.Data.MIMETYPE,
									"vnd.android.cursor.item/organization")
							.withValue(
									ContactsContract.CommonDataKinds.Organization.TYPE,
									this.type)
							.withValue(
									ContactsContract.CommonDataKinds.Organization.COMPANY,
									this.company)
							.withValue(
									ContactsContract.CommonDataKinds.Organization.TITLE,
									this.title);
					// The free-text label is written only for the custom type.
					if (this.type == Organization.TYPE_CUSTOM)
					{
						builder.withValue(
								ContactsContract.CommonDataKinds.Organization.LABEL,
								this.label);
					}
					ops.add(builder.build());
				} else if (this.action == 2)
				{
					builder = ContentProviderOperation
							.newUpdate(ContactsContract.Data.CONTENT_URI);
					// Update targets the row whose _ID is dataId and rewrites every column,
					// including company and title.
					builder.withSelection(BaseColumns._ID + "=?",
							new String[] { String.valueOf(dataId) });
					builder.withValue(
							ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID,
							this.getRawContactId())
							.withValue(
									ContactsContract.Data.MIMETYPE,
									"vnd.android.cursor.item/organization")
							.withValue(
									ContactsContract.CommonDataKinds.Organization.TYPE,
									this.type)
							.withValue(
									ContactsContract.CommonDataKinds.Organization.COMPANY,
									this.company)
							.withValue(
									ContactsContract.CommonDataKinds.Organization.TITLE,
									this.title);
					if (this.type == Organization.TYPE_CUSTOM)
					{
						builder.withValue(
								ContactsContract.CommonDataKinds.Organization.LABEL,
								this.label);
					}
					ops.add(builder.build());
				} else
				{
					return;
				}
			}
			// Applied at once as its own batch; action stays set afterwards, so calling prepare
			// again repeats the write.
			MainApp.getAppContext().getContentResolver()
					.applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (Exception e)
		{
			// Errors are logged and not rethrown.
			ContactUtils.logException("", e);
			return;
		}
	}

	@Override
	public boolean loadFrom(XmlElement xml)
	{
		type = Integer.parseInt(xml.getAttribute("type"));
		if (type == Organization.TYPE_CUSTOM)
		{
			label = xml.getAttribute("label");
		}
		// A null title or text becomes the empty string through the setters.
		setTitle(xml.getAttribute("title"));
		setCompany(xml.getText());
		return true;
	}

	public final void setCompany(String company)
	{
		if (company == null)
		{
			this.company = "";
		} else
		{
			this.company = company.trim();
		}
	}

	@Override
	public String[] getTypeLabels()
	{
		// A single-entry list, matching getTypeValue, which returns 0 for every position.
		return new String[] { MainApp.getAppContext().getString(
				R.string.mn_contacts_company_label_title) };
	}

	public final void setTitle(String title)
	{
		if (title == null)
		{
			this.title = "";
		} else
		{
			this.title = title.trim();
		}
	}

	public final String getCompany()
	{
		return company;
	}

	public final String getTitle()
	{
		return title;
	}
}
