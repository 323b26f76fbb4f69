package com.belnetec.contacts.label.manager;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;

import com.belnetec.contacts.label.model.AddressItem;
import com.belnetec.contacts.label.model.Contact;
import com.belnetec.contacts.label.model.EmailItem;
import com.belnetec.contacts.label.model.EventItem;
import com.belnetec.contacts.label.model.GroupEntry;
import com.belnetec.contacts.label.model.ImLabel;
import com.belnetec.contacts.label.model.LabelItem;
import com.belnetec.contacts.label.model.NicknameLabel;
import com.belnetec.contacts.label.model.NoteLabel;
import com.belnetec.contacts.label.model.OrganizationItem;
import com.belnetec.contacts.label.model.PhoneLabel;
import com.belnetec.contacts.label.model.WebsiteLabel;
import com.belnetec.contacts.restore.SimContact;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 本机联系人数据读写（ContactsContract）。Loaded items keep action 0, so they are written only
 * after they are marked; the returned lists are new and may be changed by the caller.
 */
public final class LabelManager {

	/**
	 * Columns read for every data row: value in DATA1, type in DATA2, label in DATA3, the
	 * organization title in DATA4, the IM protocol in DATA5 and the custom protocol in DATA6.
	 */
	private static final String[] DATA_PROJECTION = new String[] { Data._ID, Data.MIMETYPE, Data.DATA1,
			Data.DATA2, Data.DATA3, Data.DATA4, Data.DATA5, Data.DATA6 };

	private LabelManager() {
	}

	private static ContentResolver resolver() {
		return MainApp.getAppContext().getContentResolver();
	}

	/**
	 * All groups of the contacts provider that are not deleted, as GroupEntry (id, title).
	 */
	public static List loadAllGroups() {
		List groups = new LinkedList();
		Cursor c = resolver().query(Groups.CONTENT_URI, new String[] { Groups._ID, Groups.TITLE },
				Groups.DELETED + "=0", null, null);
		if (c != null) {
			while (c.moveToNext()) {
				groups.add(new GroupEntry(c.getInt(0), c.getString(1)));
			}
			c.close();
		}
		return groups;
	}

	/**
	 * The first raw contact of a contact, or -1 when there is none.
	 */
	public static int findRawContactId(int contactId) {
		int rawContactId = -1;
		Cursor c = resolver().query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
				RawContacts.CONTACT_ID + "=?", new String[] { String.valueOf(contactId) }, RawContacts._ID);
		if (c != null) {
			if (c.moveToNext()) {
				rawContactId = c.getInt(0);
			}
			c.close();
		}
		return rawContactId;
	}

	/**
	 * The contact a raw contact belongs to, or -1 when it is not found.
	 */
	public static int getContactId(int rawContactId) {
		int contactId = -1;
		Cursor c = resolver().query(RawContacts.CONTENT_URI, new String[] { RawContacts.CONTACT_ID },
				RawContacts._ID + "=?", new String[] { String.valueOf(rawContactId) }, null);
		if (c != null) {
			if (c.moveToNext()) {
				contactId = c.getInt(0);
			}
			c.close();
		}
		return contactId;
	}

	/**
	 * Appends one group membership insert per group id. rawContactBackReference is the index in
	 * ops of the raw contact insert; null ids (groups that could not be mapped) are skipped.
	 */
	public static void addGroupMemberships(ArrayList ops, int rawContactBackReference, List groupIds) {
		for (Iterator it = groupIds.iterator(); it.hasNext();) {
			Integer groupId = (Integer) it.next();
			if (groupId == null) {
				continue;
			}
			ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID, rawContactBackReference)
					.withValue(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE)
					.withValue(GroupMembership.GROUP_ROW_ID, groupId).build());
		}
	}

	/**
	 * Stores the bitmap as the raw contact's photo, replacing the one stored before. A null bitmap
	 * leaves the stored photo as it is.
	 */
	public static void savePhoto(int rawContactId, Bitmap photo) {
		if (photo == null || rawContactId < 0) {
			return;
		}
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, os);
		byte[] bytes = os.toByteArray();

		int photoRowId = -1;
		Cursor c = resolver().query(Data.CONTENT_URI, new String[] { Data._ID },
				Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
				new String[] { String.valueOf(rawContactId), Photo.CONTENT_ITEM_TYPE }, null);
		if (c != null) {
			if (c.moveToNext()) {
				photoRowId = c.getInt(0);
			}
			c.close();
		}
		try {
			ContentValues values = new ContentValues();
			values.put(Photo.PHOTO, bytes);
			if (photoRowId >= 0) {
				resolver().update(Data.CONTENT_URI, values, Data._ID + "=?",
						new String[] { String.valueOf(photoRowId) });
			} else {
				values.put(Data.RAW_CONTACT_ID, rawContactId);
				values.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
				resolver().insert(Data.CONTENT_URI, values);
			}
		} catch (Exception e) {
			ContactUtils.logException("", e);
		}
	}

	/**
	 * Maps each backed-up group id to the id of the local group with the same title. A group with
	 * no local match is created.
	 */
	public static Map mapGroupIds(List groups) {
		Map result = new HashMap();
		List localGroups = loadAllGroups();
		for (Iterator it = groups.iterator(); it.hasNext();) {
			GroupEntry group = (GroupEntry) it.next();
			if (group.getName() == null) {
				continue;
			}
			Integer localId = null;
			for (Iterator j = localGroups.iterator(); j.hasNext();) {
				GroupEntry local = (GroupEntry) j.next();
				if (group.getName().equals(local.getName())) {
					localId = Integer.valueOf(local.getId());
					break;
				}
			}
			if (localId == null) {
				ContentValues values = new ContentValues();
				values.put(Groups.TITLE, group.getName());
				Uri uri = resolver().insert(Groups.CONTENT_URI, values);
				if (uri != null) {
					localId = Integer.valueOf((int) ContentUris.parseId(uri));
					localGroups.add(new GroupEntry(localId.intValue(), group.getName()));
				}
			}
			result.put(Integer.valueOf(group.getId()), localId);
		}
		return result;
	}

	/**
	 * Every local contact with its id (the contact id), display name, photo, groups (group ids
	 * joined by commas) and items. Used for the backup and, on restore, to find contacts that
	 * exist already.
	 */
	public static List getContacts() {
		Map contacts = new LinkedHashMap();
		String[] projection = new String[DATA_PROJECTION.length + 3];
		System.arraycopy(DATA_PROJECTION, 0, projection, 0, DATA_PROJECTION.length);
		projection[DATA_PROJECTION.length] = Data.CONTACT_ID;
		projection[DATA_PROJECTION.length + 1] = Data.DISPLAY_NAME;
		projection[DATA_PROJECTION.length + 2] = Photo.PHOTO;
		Cursor c = resolver().query(Data.CONTENT_URI, projection, null, null, Data.CONTACT_ID);
		if (c != null) {
			while (c.moveToNext()) {
				Integer contactId = Integer.valueOf(c.getInt(DATA_PROJECTION.length));
				Contact contact = (Contact) contacts.get(contactId);
				if (contact == null) {
					contact = new Contact(contactId.intValue());
					contact.setName(c.getString(DATA_PROJECTION.length + 1));
					contacts.put(contactId, contact);
				}
				String mimeType = c.getString(1);
				if (Photo.CONTENT_ITEM_TYPE.equals(mimeType)) {
					byte[] bytes = c.getBlob(DATA_PROJECTION.length + 2);
					if (bytes != null && bytes.length > 0 && contact.getPhoto() == null) {
						contact.setPhoto(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
					}
				} else if (GroupMembership.CONTENT_ITEM_TYPE.equals(mimeType)) {
					String groupId = c.getString(2);
					if (groupId != null) {
						contact.setGroup(contact.getGroup() == null ? groupId : contact.getGroup() + "," + groupId);
					}
				} else {
					LabelItem item = createItem(c);
					if (item != null) {
						contact.getItems().add(item);
					}
				}
			}
			c.close();
		}
		return new LinkedList(contacts.values());
	}

	/**
	 * Imports SIM contacts as new local contacts (name and mobile number) and returns how many
	 * were imported.
	 */
	public static int countContacts(List simContacts) {
		int count = 0;
		int pending = 0;
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		for (Iterator it = simContacts.iterator(); it.hasNext();) {
			SimContact sim = (SimContact) it.next();
			boolean hasName = sim.name != null && sim.name.trim().length() > 0;
			boolean hasNumber = sim.number != null && sim.number.trim().length() > 0;
			if (!hasName && !hasNumber) {
				continue;
			}
			int backReference = ops.size();
			ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
					.withValue(RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null).build());
			if (hasName) {
				ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
						.withValueBackReference(Data.RAW_CONTACT_ID, backReference)
						.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
						.withValue(StructuredName.DISPLAY_NAME, sim.name.trim()).build());
			}
			if (hasNumber) {
				ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
						.withValueBackReference(Data.RAW_CONTACT_ID, backReference)
						.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
						.withValue(Phone.TYPE, Phone.TYPE_MOBILE).withValue(Phone.NUMBER, sim.number.trim()).build());
			}
			pending++;
			// 每30个联系人提交一批，只计入提交成功的
			if (pending == 30) {
				if (!applyBatch(ops)) {
					return count;
				}
				count += pending;
				pending = 0;
				ops.clear();
			}
		}
		if (pending > 0 && applyBatch(ops)) {
			count += pending;
		}
		return count;
	}

	private static boolean applyBatch(ArrayList<ContentProviderOperation> ops) {
		try {
			resolver().applyBatch(ContactsContract.AUTHORITY, ops);
			return true;
		} catch (Exception e) {
			ContactUtils.logException("", e);
			return false;
		}
	}

	/**
	 * All items of a contact, every kind, in provider order.
	 */
	public static List<LabelItem> loadLabels(int contactId) {
		return loadItems(contactId, null);
	}

	public static List getPhoneLabels(int contactId) {
		return loadItems(contactId, Phone.CONTENT_ITEM_TYPE);
	}

	public static List getEmailLabels(int contactId) {
		return loadItems(contactId, Email.CONTENT_ITEM_TYPE);
	}

	public static List getOrganizationLabels(int contactId) {
		return loadItems(contactId, Organization.CONTENT_ITEM_TYPE);
	}

	public static List getAddressLabels(int contactId) {
		return loadItems(contactId, StructuredPostal.CONTENT_ITEM_TYPE);
	}

	public static List getImLabels(int contactId) {
		return loadItems(contactId, Im.CONTENT_ITEM_TYPE);
	}

	public static List getWebsiteLabels(int contactId) {
		return loadItems(contactId, Website.CONTENT_ITEM_TYPE);
	}

	public static List getNicknameLabels(int contactId) {
		return loadItems(contactId, Nickname.CONTENT_ITEM_TYPE);
	}

	public static List getEventLabels(int contactId) {
		return loadItems(contactId, Event.CONTENT_ITEM_TYPE);
	}

	public static List getNoteLabels(int contactId) {
		return loadItems(contactId, Note.CONTENT_ITEM_TYPE);
	}

	/**
	 * Items of one contact; a null mime type reads every kind that has an item class.
	 */
	private static List<LabelItem> loadItems(int contactId, String mimeType) {
		List<LabelItem> items = new LinkedList<LabelItem>();
		String where = Data.CONTACT_ID + "=?";
		String[] args = new String[] { String.valueOf(contactId) };
		if (mimeType != null) {
			where += " AND " + Data.MIMETYPE + "=?";
			args = new String[] { String.valueOf(contactId), mimeType };
		}
		Cursor c = resolver().query(Data.CONTENT_URI, DATA_PROJECTION, where, args, Data._ID);
		if (c != null) {
			while (c.moveToNext()) {
				LabelItem item = createItem(c);
				if (item != null) {
					items.add(item);
				}
			}
			c.close();
		}
		return items;
	}

	/**
	 * Builds the item for the current row of a cursor over DATA_PROJECTION, or null for a kind
	 * without an item class. A standard type without a stored label gets its shown name as label.
	 */
	private static LabelItem createItem(Cursor c) {
		int dataId = c.getInt(0);
		String mimeType = c.getString(1);
		String value = c.getString(2);
		int type = c.isNull(3) ? 0 : parseInt(c.getString(3));
		String label = c.getString(4);
		LabelItem item;
		if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
			item = new PhoneLabel(dataId, label, value, type);
		} else if (Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
			item = new EmailItem(dataId, label, value, type);
		} else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimeType)) {
			item = new AddressItem(dataId, label, value, type);
		} else if (Event.CONTENT_ITEM_TYPE.equals(mimeType)) {
			item = new EventItem(dataId, label, value, type);
		} else if (Organization.CONTENT_ITEM_TYPE.equals(mimeType)) {
			OrganizationItem organization = new OrganizationItem(dataId, label, value, type);
			organization.setCompany(value);
			organization.setTitle(c.getString(5));
			item = organization;
		} else if (Im.CONTENT_ITEM_TYPE.equals(mimeType)) {
			// ImLabel keeps the protocol as its type; a custom protocol name serves as label.
			int protocol = c.isNull(6) ? 0 : parseInt(c.getString(6));
			item = new ImLabel(dataId, label != null ? label : c.getString(7), value, protocol);
		} else if (Nickname.CONTENT_ITEM_TYPE.equals(mimeType)) {
			item = new NicknameLabel(dataId, label, value, type);
		} else if (Note.CONTENT_ITEM_TYPE.equals(mimeType)) {
			item = new NoteLabel(dataId, label, value);
		} else if (Website.CONTENT_ITEM_TYPE.equals(mimeType)) {
			item = new WebsiteLabel(dataId, label, value, type);
		} else {
			return null;
		}
		item.setValue(value);
		if (item.getLabel() == null) {
			String typeLabel = item.getTypeLabel();
			String[] typeLabels = item.getTypeLabels();
			if (typeLabel == null && typeLabels.length == 1) {
				typeLabel = typeLabels[0];
			}
			item.setLabel(typeLabel);
		}
		return item;
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
