/*
 * Checked exception that ByteOutputBuffer.write throws on a negative length; it carries no
 * message.
 */
package cn.daltetix.groupContacts.util;

public final class BufferException
		extends Exception
{
}
