package com.belnetec.contacts.label.model;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;
import android.view.View;

import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.util.ContactUtils;

import com.belnetec.contacts.label.manager.LabelManager;
import com.belnetec.contacts.label.view.ContactGroupLabelView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 群组分组标签
 */
public final class GroupMembershipLabel extends LabelItem {

	/**
	 * Entry ID of the contact that has this label.
	 */
	int contactId;

	int rawContactId2;

	/**
	 * List of group memberships of this contact.
	 */
	List groupMemberships = new LinkedList();

	/**
	 * All groups. Each element is a GroupEntry object.
	 */
	List allGroups = new LinkedList();

	/**
	 * IDs of the group that this contact should be in when it is saved.
	 */
	List pendingGroupIds = null;

	/**
	 * Names of the groups that this contact belongs to.
	 */
	String groupNames;

	/**
	 * Construction calls reset(), so it queries the contacts provider straight away and needs the
	 * app context to be ready.
	 */
	public GroupMembershipLabel(int contactId) {
		super(ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
		this.contactId = contactId;
		reset();
	}

	@Override
	public String getKind() {
		return "group";
	}

	/**
	 * Returns all availabe groups.
	 */
	public List getAllGroups() {
		return allGroups;
	}

	/**
	 * Returns all groups that the edited contact belongs to.
	 */
	public List getGroupMemberships() {
		return groupMemberships;
	}

	/**
	 * Set the IDs of the groups that this label should specify when prepare() is
	 * called during saving.
	 */
	public void setGroupIds(List groupIds) {
		// Every membership loaded by reset() is deleted by its row ID before the new IDs are
		// inserted. A failed delete batch is only logged, and the inserts below still run.
		try {
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			for (Iterator it = groupMemberships.iterator(); it.hasNext();) {
				GroupMembership gm = (GroupMembership) it.next();

				operations.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
						.withSelection("_id=?", new String[] { String.valueOf(gm.rowId) }).build());
			}
			MainApp.getAppContext().getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
		} catch (Exception e) {
			ContactUtils.logException("", e);
		}

		// pendingGroupIds must be set before prepare(), which does nothing while it is null. Once
		// it is set, updateGroupNames() takes names from these IDs instead of from the loaded
		// memberships.
		pendingGroupIds = groupIds;
		prepare();
		updateGroupNames();
	}

	/**
	 * Returns a list of the names of the current groups of this contact, joined
	 * by commas. This should be called only after reset() is called to update
	 * the group list.
	 */
	public String getGroupNames() {
		return groupNames;
	}

	/**
	 * Find the name of a group given the group's entry ID.
	 * 
	 * @return a string showing the name of the group, or empty string.
	 */
	private String findGroupName(int groupId) {
		// Linear search over allGroups. An unknown ID gives "", which updateGroupNames() skips.
		for (GroupEntry ge : (List<GroupEntry>) allGroups) {
			if (ge.id == groupId) {
				return ge.name;
			}
		}
		return "";
	}

	/**
	 * Returns the type value of a type label specified by a index.
	 */
	@Override
	public int getTypeValue(int index) {
		return 0;
	}

	/**
	 * Returns the type labels.
	 */
	@Override
	public String[] getTypeLabels() {
		return new String[] { MainApp.getAppContext().getString(R.string.mn_contacts_group_label_title) };
	}

	/**
	 * Create a UI view for editing of this item in the UI
	 */
	@Override
	public View createView(Context ctx) {
		return new ContactGroupLabelView(ctx);
	}

	/**
	 * Sets the raw contact ID used when the group memberships are saved.
	 */
	public void setRawContactId2(int rawContactId) {
		this.rawContactId2 = rawContactId;
	}

	/**
	 * Inserts the pending group memberships of the raw contact into the system
	 * database.
	 */
	@Override
	public void prepare() {
		// Inserts run only when a raw contact ID is known (> 0) and pending IDs were set. Each ID
		// becomes one insert, and an empty list applies an empty batch. Once written, the
		// memberships are read back, so a later save or selection does not insert them twice.
		if (rawContactId2 > 0 && pendingGroupIds != null) {
			try {
				ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
				for (Iterator it = pendingGroupIds.iterator(); it.hasNext();) {
					Integer gid = (Integer) it.next();
					ContentProviderOperation.Builder builder = ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI);
					builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId2).withValue(
							ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE).withValue(
							ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, gid);

					operations.add(builder.build());
				}

				MainApp.getAppContext().getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
				pendingGroupIds = null;
				reset();
			} catch (Exception e) {
				ContactUtils.logException("", e);
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		// Groups are loaded before memberships so that updateGroupNames() can resolve names.
		allGroups = LabelManager.loadAllGroups();
		/* Load group memberships */
		if (contactId >= 0) {
			List memberships = new LinkedList();

			/* 与联系人关系 */
			String where = Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "='"
					+ ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'";
			Uri uri = Data.CONTENT_URI;
			String[] projection = new String[] { Data._ID,
					ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID };
			String[] selectionArgs = new String[] { String.valueOf(contactId) };
			Cursor cursor = MainApp.getAppContext().getContentResolver()
					.query(uri, projection, where, selectionArgs, null);
			if (cursor != null) {

				while (cursor.moveToNext()) {

					// Column 0 is the data row _ID and column 1 is the group row ID, matching the
					// projection order.
					GroupMembership gm = new GroupMembership(cursor.getInt(0), cursor.getInt(1));

					/* Prevent duplicated groups */
					if (!memberships.contains(gm)) {
						memberships.add(gm);
					}
				}
				cursor.close();
			}
			groupMemberships = memberships;
			/* Load RawContactId */
			rawContactId2 = LabelManager.findRawContactId(contactId);

			/* Update group names */
			updateGroupNames();
		}
	}

	/**
	 * Updates the names of the current groups from the group membership list.
	 */
	private void updateGroupNames() {
		// Example: groups 3 "Family" and 5 "Work", with memberships for groups 3, 9 and 5, give
		// "Family,Work". Group 9 is unknown and is dropped. If no name resolves, the result is
		// null, not "".
		if (pendingGroupIds == null) {
			String gnames = null;

			for (Iterator it = groupMemberships.iterator(); it.hasNext();) {

				GroupMembership gm = (GroupMembership) it.next();
				String groupName = findGroupName(gm.groupId);

				if (!groupName.equals("")) {
					if (gnames == null) {
						gnames = groupName;
					} else {
						gnames += "," + groupName;
					}
				}
			}

			groupNames = gnames;
		} else {
			String gnames = null;

			for (Iterator it = pendingGroupIds.iterator(); it.hasNext();) {

				Integer gid = (Integer) it.next();
				String groupName = findGroupName(gid.intValue());

				if (!groupName.equals("")) {
					if (gnames == null) {
						gnames = groupName;
					} else {
						gnames += "," + groupName;
					}
				}
			}

			groupNames = gnames;
		}
	}

	/**
	 * ID of the contact that has this label. For this label it is the contact
	 * ID, not the raw contact ID.
	 */
	@Override
	public int getRawContactId() {
		// This returns the contact ID, not the raw contact ID that prepare() writes with.
		return contactId;
	}

	/**
	 * Set the entry ID of this contact.
	 */
	@Override
	public void setRawContactId(int contactId) {
		this.contactId = contactId;
	}
}
