/*
 * Holds two strings, set by the constructor and read through getters; code in the same package can
 * still reach the fields directly.
 */
package cn.daltetix.groupContacts.util;

/**
 * StringPair save two string as pair.
 */
public final class StringPair
{
	String first;

	String second;

	public StringPair( String f, String s )
	{
		first = f;

		second = s;
	}

	public final String getFirst()
	{
		return first;
	}

	public final String getSecond()
	{
		return second;
	}
}
