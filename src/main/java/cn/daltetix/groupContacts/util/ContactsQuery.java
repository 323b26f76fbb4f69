/*
 * Reads the Android contacts provider in three ways: a list with one entry per contact, the phone
 * rows of one contact, and groups of contacts that share a value. findDuplicateContacts first
 * groups contact ids by display name and then by phone number, all into one shared list. The phone
 * pass ends by keeping only groups not nested in an earlier kept group, so the name groups get
 * pruned too. Every cursor is closed after its loop.
 */
package cn.daltetix.groupContacts.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.model.ContactInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class ContactsQuery
{
	/**
	 * Builds one entry per contact. The phone URI returns a row per number, so a row whose
	 * CONTACT_ID was already seen is skipped. setChecked2 receives whether PHOTO_ID is nonzero.
	 */
	public static List loadLocalContacts()
	{
		ContactUtils.logInfo( "加载本地通讯录开始" );
		List<ContactEntry> list = new LinkedList<ContactEntry>();
		ContentResolver cr = MainApp.getInstance().getContentResolver();
		Cursor cursor = cr.query( CommonDataKinds.Phone.CONTENT_URI, new String[] { CommonDataKinds.Phone.DISPLAY_NAME,
		                CommonDataKinds.Phone.CONTACT_ID, /* 联系人的ID */
		                CommonDataKinds.Phone.PHOTO_ID }, /* 联系人头像ID */
		                null, null, null
		                );
		ContactUtils.logInfo( "加载本地通讯录开始1" );
		Set seen = new HashSet();
		while ( cursor.moveToNext() )
		{
			if ( !seen.add( cursor.getLong( 1 ) ) )
				continue;
			ContactInfo contact = new ContactInfo();
			contact.setName( cursor.getString( 0 ) );
			contact.setNodeId( cursor.getLong( 1 ) );
			ContactEntry entry = new ContactEntry( contact );
			entry.setChecked2( cursor.getLong( 2 ) != 0 );
			list.add( entry );
		}
		cursor.close();
		ContactUtils.logInfo( "加载本地通讯录开始 " + list.size() );
		return list;
	}

	/**
	 * Returns every phone row of one contact, read by PROJECTION index: the number with spaces
	 * removed (empty when null), the display name and the contact id.
	 */
	public static List loadPhonesByContactId( Long contactId )
	{
		ContactUtils.logInfo( "加载本地通讯录开始" );
		List<ContactInfo> list = new LinkedList<ContactInfo>();
		ContentResolver cr = MainApp.getInstance().getContentResolver();
		Cursor cursor = cr.query( CommonDataKinds.Phone.CONTENT_URI,
		                PROJECTION,
		                CommonDataKinds.Phone.CONTACT_ID + "=?",
		                new String[] { contactId + "" }, null );
		ContactUtils.logInfo( "加载本地通讯录开始1" );
		while ( cursor.moveToNext() )
		{
			ContactInfo contact = new ContactInfo();
			final String phone = cursor.getString( 0 );
			if ( phone != null )
				contact.setPhone( phone.replace( " ", "" ) );
			else
				contact.setPhone( "" );
			contact.setName( cursor.getString( 1 ) );
			contact.setNodeId( cursor.getLong( 2 ) );
			list.add( contact );
		}
		cursor.close();
		ContactUtils.logInfo( "加载本地通讯录开始 " + list.size() );
		return list;
	}

	// True if the group's contact ids contain, or are contained in, those of a group already found
	private static boolean hasOverlap( ContactGroup cg, List found )
	{
		Iterator iterator = found.iterator();
		ContactGroup other;
		while ( iterator.hasNext() )
		{
			other = (ContactGroup) iterator.next();
			// Equal id sets also count as overlap, so the later of two identical groups is
			// dropped.
			if ( cg.contactIds.containsAll( other.contactIds ) || other.contactIds.containsAll( cg.contactIds ) )
				return true;
		}
		return false;
	}

	/**
	 * loadPhonesByContactId reads columns 0 to 2 by index, so their order must stay fixed.
	 */
	private final static String[] PROJECTION = new String[] { CommonDataKinds.Phone.NUMBER, // 0 :电话数据
		CommonDataKinds.Phone.DISPLAY_NAME, // 1:用户名
		CommonDataKinds.Phone.CONTACT_ID, /* 联系人的ID */
		CommonDataKinds.Phone.PHOTO_ID, /* 联系人头像ID */
			};

	/**
	 * Groups contact ids by display name and appends every group holding at least two distinct
	 * ids. It returns true only when the query gives no cursor; findDuplicateContacts ignores the
	 * result.
	 */
	private static boolean collectNameGroups( List groups ) {
		String rawCols[] = { "_id", "contact_id", "display_name" }; // index 0 1 2
		String condition = "mimetype='vnd.android.cursor.item/name'";
		Cursor c = MainApp.getAppContext().getContentResolver().query( Data.CONTENT_URI, rawCols, condition, null, null );
		if (c == null)
			return true ;

		Map nameMap = new HashMap();
		while(c.moveToNext()) {
			String name = c.getString(2);
			// HashMap accepts a null key, so all rows without a name fall into one group.
			ContactGroup cg = (ContactGroup) nameMap.get(name);
			if (null == cg) {
				cg = new ContactGroup();
				cg.name = name ;
				nameMap.put(cg.name, cg);
			}
			int rawId = c.getInt(0);
			int contactId = c.getInt(1);
			// The Set keeps each Integer id once, so several name rows of one contact still count
			// as a single member.
			cg.contactIds.add(c.getInt(1));
		}
		c.close();

		Iterator iterator = nameMap.entrySet().iterator();
		Entry e;
		ContactGroup cg;
		while (iterator.hasNext()) {
			e = (Entry) iterator.next();
			cg = (ContactGroup) e.getValue();
			if (cg.contactIds.size() > 1)
				groups.add(cg);
		}

		return false ;
	}

	/**
	 * Name groups are added first, so the pruning in collectPhoneGroups keeps a name group over a
	 * later phone group with the same or a nested id set.
	 */
	public static LinkedList findDuplicateContacts() {
		LinkedList groups = new LinkedList() ;
		collectNameGroups(groups) ;
		collectPhoneGroups(groups) ;
		return groups ;
	}

	/**
	 * Groups contact ids the same way as collectNameGroups, but keys them by the number text in
	 * data1 exactly as stored, so differently formatted numbers land in separate groups.
	 */
	private static boolean collectPhoneGroups(List groups)
	{
		Map dataMap = new HashMap();
		String rawCols[] = { "_id", "contact_id", "data1" }; // index 0 1 2
		String condition = "mimetype='vnd.android.cursor.item/phone_v2'";
		Cursor c = MainApp.getAppContext().getContentResolver().query( Data.CONTENT_URI, rawCols, condition, null, null );
		// On a missing cursor it returns before pruning, which leaves the name groups as they
		// were.
		if ( c == null )
			return true;
		while ( c.moveToNext() )
		{
			String data = c.getString( 2 );
			ContactGroup cg = (ContactGroup) dataMap.get( data );
			if ( null == cg )
			{
				cg = new ContactGroup();
				cg.name = data;
				dataMap.put( cg.name, cg );
			}

			final int rawId = c.getInt( 0 );

			final int contactId = c.getInt( 1 );

			cg.contactIds.add( c.getInt( 1 ) );
		}
		c.close();

		Iterator iterator = dataMap.entrySet().iterator();
		Entry e = null;
		ContactGroup cg = null;
		while ( iterator.hasNext() )
		{
			e = (Entry) iterator.next();
			cg = (ContactGroup) e.getValue();

			if ( cg.contactIds.size() > 1 )
				groups.add( cg );
		}

		// Keeps a group unless its id set contains, or is contained in, one already kept; e.g.
		// {1,2}, then {1,2,3}, then {3,4} keeps {1,2} and {3,4}.
		List list = new LinkedList();

		for ( Object element : groups )
		{
			if ( !hasOverlap( (ContactGroup) element, list ) )
				list.add( element );
		}

		// Replaces the caller's list in place, so the caller sees both name and phone groups
		// pruned.
		groups.clear();

		groups.addAll( list );

		return false;
	}
}
