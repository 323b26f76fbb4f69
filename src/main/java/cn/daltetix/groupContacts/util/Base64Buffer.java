/*
 * Output array plus the number of bytes filled, which Base64 reads back after processing.
 */
package cn.daltetix.groupContacts.util;

abstract class Base64Buffer
{
	public byte data[];
	public int count;
}
