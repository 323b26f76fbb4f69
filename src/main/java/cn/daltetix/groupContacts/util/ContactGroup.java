/*
 * Serializable holder of a name and the set of contact ids grouped under it.
 */
package cn.daltetix.groupContacts.util;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public final class ContactGroup
		implements Serializable
{
	public String name;

	public Set contactIds = new HashSet();
}
