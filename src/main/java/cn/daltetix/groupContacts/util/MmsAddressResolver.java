/*
 * Turns an SMS/MMS conversation's recipient addresses into display names. fillRecipients reads the
 * canonical-addresses row whose _id the record keeps in its file path and stores that row's second
 * column as the record's message. resolveRecipientNames then splits that text and stores the
 * comma-joined names as the record's status. Each address is tried against the system contacts by
 * number, then through ContactDao, and is otherwise kept raw.
 */
package cn.daltetix.groupContacts.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds;

import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.model.TransferRecord;

import java.util.List;

public final class MmsAddressResolver
{
	public static final Uri CONVERSATIONS_URI = Uri.parse("content://mms-sms/conversations");

	public static final Uri SIMPLE_CONVERSATIONS_URI = CONVERSATIONS_URI.buildUpon()
			.appendQueryParameter("simple", "true").build();

	final String[] CONVERSATION_COLUMNS = { "_id", // / 0
			"date", // / 1
			"message_count", // / 2
			"recipient_ids", // / 3
			"snippet", // / 4
			"snippet_cs", // / 5
			"read", // / 6
			"error", // / 7
			"has_attachment" // / 8
	};

	Context context;

	public MmsAddressResolver(Context c)
	{
		context = c;
	}

	/**
	 * Removes a leading +86, then a leading 86, only from strings longer than five characters;
	 * e.g. "+8612345678" becomes "12345678". The second check runs on the already stripped value,
	 * so "+868612345" loses both prefixes and becomes "12345".
	 */
	private static String stripCountryCode(String address)
	{
		if (address.startsWith("+86") && (address.length() > 5))
			address = address.substring(3);

		String result = address;

		if (address.startsWith("86") && (address.length() > 5))
			result = address.substring(2);

		return result;
	}

	/**
	 * Splits on commas or semicolons. The else branch runs only when the text is made up of
	 * separators alone, since split drops trailing empty strings; e.g. ";" gives an empty array.
	 */
	private void resolveRecipientNames(TransferRecord transferRecord, String recipients)
	{
		String[] recipientsArray = recipients.split(",|;");
		if (recipientsArray.length > 0)
		{
			StringBuilder displayNames = new StringBuilder();
			String displayName;
			for (String r : recipientsArray)
			{
				displayName = queryDisplayName(stripCountryCode(r));
				if (displayName == null || displayName.equals(""))
					displayName = lookupContactName(stripCountryCode(r));
				if (displayName == null || displayName.equals(""))
					displayName = r;
				if (displayNames.length() > 0)
					displayNames.append(",");
				displayNames.append(displayName);
			}

			transferRecord.setStatus(displayNames.toString());
		}
		else
		{
			String displayName = queryDisplayName(stripCountryCode(recipients));
			if (displayName == null || displayName.equals(""))
				displayName = lookupContactName(stripCountryCode(recipients));
			transferRecord.setStatus(displayName);
		}
	}

	/**
	 * Returns the name of the first match from ContactDao.searchContactsByPhone, or an empty
	 * string when there is none.
	 */
	private static String lookupContactName(String phoneNumber)
	{
		String result = "";
		List contacts = ContactDao.searchContactsByPhone(phoneNumber);
		if (contacts.size() > 0)
			result = ((ContactInfo) contacts.get(0)).getName();
		return result;
	}

	/**
	 * Returns the first matching row's display name, or an empty string when there is no cursor or
	 * no row.
	 */
	private String queryDisplayName(String address)
	{
		String result = "";

		ContentResolver contactResolver = context.getContentResolver();

		String[] from = new String[] { CommonDataKinds.Phone.DISPLAY_NAME, // 0:用户名
			CommonDataKinds.Phone.CONTACT_ID, /* 联系人的ID */
				};

		Cursor cursor;
		// An address longer than six characters matches any stored number containing it (LIKE
		// %address%), while a shorter one must equal the stored number exactly.
		if (address.length() > 6)
			cursor = contactResolver.query(CommonDataKinds.Phone.CONTENT_URI,
					from,
					CommonDataKinds.Phone.NUMBER + "  like ?",
					new String[] { "%" + address + "%" },
					null);
		else
			cursor = contactResolver.query(CommonDataKinds.Phone.CONTENT_URI,
					from,
					CommonDataKinds.Phone.NUMBER + " = ?",
					new String[] { address },
					null);

		if (cursor == null)
			return result;

		if (cursor.moveToNext())
		{
			result = cursor.getString(0);
		}

		cursor.close();

		return result;
	}

	public final void fillRecipients(TransferRecord transferRecord)
	{
		String threadId = transferRecord.getFilePath();
		Uri uri = Uri.parse("content://mms-sms/canonical-addresses");
		ContentResolver contactResolver = context.getContentResolver();
		Cursor cursor = contactResolver.query(uri, null, "_id=" + threadId, null, null);
		if (cursor.moveToNext())
		{
			transferRecord.setMessage(cursor.getString(1));
		}
		cursor.close();

		// With no row found or empty text, nothing is resolved and status is left unchanged.
		if (transferRecord.getMessage() == null || transferRecord.getMessage().equals(""))
			return;

		resolveRecipientNames(transferRecord, transferRecord.getMessage());
	}

}
