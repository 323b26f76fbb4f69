/*
 * Declares no members; SessionClickListener reads a callback of this type.
 */
package cn.daltetix.groupContacts.adapter;

public  interface ContactMarker {
}
