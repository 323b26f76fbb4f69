/*
 * Shared PinyinConverter instance; the converter's methods are static, so it holds no state.
 */
package cn.daltetix.groupContacts.util;

public final class PinyinHolder
{
	public static final PinyinConverter converter = new PinyinConverter();
}
