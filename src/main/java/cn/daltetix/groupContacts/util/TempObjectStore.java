/*
 * Lazily created process-wide singleton with two maps. One holds temporary values that take
 * removes on first read, handing an object over only once. The other is a persistent map that
 * callers change directly.
 */
package cn.daltetix.groupContacts.util;

import java.util.HashMap;
import java.util.Map;

public final class TempObjectStore
{
	private static TempObjectStore instance = null;

	private Map persistentValues = new HashMap();

	private Map temporaryValues = new HashMap();

	private TempObjectStore()
	{

	}

	public static TempObjectStore getInstance()
	{
		if ( instance == null )
			instance = new TempObjectStore();
		return instance;
	}

	/**
	 * Gives null when the key is absent, so a second take of the same key gives null.
	 */
	public final Object take( String key )
	{
		Object obj = temporaryValues.get( key );
		temporaryValues.remove( key );
		return obj;
	}

	public final void put( String key, Object value )
	{
		temporaryValues.put( key, value );
	}

	public final Map getPersistentValues()
	{
		return persistentValues;
	}
}
