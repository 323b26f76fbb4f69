/*
 * Pairs an international dialing prefix with its location name, as read by PhoneLocator.
 */
package cn.daltetix.groupContacts.data;

public final class PrefixEntry {
	public String prefix;
	public String location;

	public PrefixEntry(String prefix, String location) {
		this.prefix = prefix;
		this.location = location;
	}
}
