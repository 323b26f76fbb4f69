package com.belnetec.contacts.label.model;

/**
 * Represents a group membership item.
 */
public final class GroupMembership {
	/**
	 * Group ID. For a GroupMembership object stored in a GroupMembershipLabel,
	 * it contains the ID of the group, as opposed to the ID of the membership
	 * row itself.
	 */
	public int groupId = -1;

	/**
	 * Row ID. It contains the row ID of the GroupMembership item in the system
	 * database.
	 */
	public int rowId = -1;

	public GroupMembership(int rowId, int groupId) {
		this.rowId = rowId;
		this.groupId = groupId;
	}

	/**
	 * Equality ignores rowId. It also matches an Integer holding the same group ID, so a list of
	 * memberships can be searched by group ID.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Integer) {
			return (groupId == (Integer) obj);

		} else if (obj instanceof GroupMembership) {
			return (groupId == ((GroupMembership) obj).groupId);
		}

		return false;
	}
}
