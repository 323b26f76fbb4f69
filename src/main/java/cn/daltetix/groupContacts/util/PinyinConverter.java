/*
 * Maps Chinese characters to pinyin through PinyinComparator, taking the first reading when a
 * character has several.
 */
package cn.daltetix.groupContacts.util;

import pinyin.PinyinComparator;

public final class PinyinConverter
{
	// 得到汉字的第一个拼音
	public static String toPinyinInitial( char ch )
	{
		String strPinYin[] = PinyinComparator.getInstance().getPinyins( ch );
		// Null when the character has no pinyin.
		if ( strPinYin == null )
			return null;
		return strPinYin[0];
	}

	// 取得汉字首字母
	public static String toPinyinInitials( String name )
	{
		StringBuilder sb = new StringBuilder();
		for ( int i = 0; i < name.length(); ++i )
		{
			String[] pinyins = PinyinComparator.getInstance().getPinyins( name.charAt( i ) );
			// A character with no pinyin is kept as it is, so letters and digits pass through
			// unchanged.
			if ( pinyins == null )
			{
				sb.append( name.charAt( i ) );
				continue;
			}
			sb.append( pinyins[0].charAt( 0 ) );
		}
		return sb.toString();
	}
}
