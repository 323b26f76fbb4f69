/*
 * Reads which search types are enabled from the semicolon-separated system.config.search_type2
 * preference into four flags. Type 0 turns on every matches method.
 */
package cn.daltetix.groupContacts.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.daltetix.groupContacts.app.MainApp;

/**
 * Search type configuration.
 */
public final class SearchTypeConfig
{
	private boolean[] enabled;

	public SearchTypeConfig()
	{
		enabled = new boolean[4];
		load();
	}

	public final void load() {
		MainApp app = MainApp.getInstance();
		SharedPreferences sp = app.getSharedPreferences( "systemConfig.ini",
									Context.MODE_PRIVATE );
		// The default "0;1" enables types 0 and 1. Entries that are not integers or fall outside
		// 0-3 are skipped; e.g. "2;x;9" enables only type 2.
		String searchTypeStr = sp.getString( "system.config.search_type2", "0;1" );
		String[] types = searchTypeStr.split( ";" );
		// Cleared first, so calling load again reflects a changed preference.
		for ( int i = 0; i < enabled.length; i++ ) enabled[i] = false ;
		for ( final String s : types )
			try {
				final int type = Integer.parseInt( s.trim() );
				if ( type >= 0 && type < enabled.length )
					enabled[type] = true;
				}
			catch ( NumberFormatException ignored )
			{
			}
	}

	public final boolean matchesNameType()
	{
		return ( enabled[0] || enabled[1] );
	}

	public final boolean matchesType3()
	{
		return ( enabled[0] || enabled[3] );
	}

	public final boolean matchesType2()
	{
		return ( enabled[0] || enabled[2] );
	}

	public final boolean matchesAllTypes()
	{
		// Without type 0, types 1, 2 and 3 must all be set.
		return enabled[0] || ( enabled[2] && enabled[3] && enabled[1] );
	}
}
