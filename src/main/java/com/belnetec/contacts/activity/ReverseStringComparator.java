/*
 * Orders strings descending, so "b" sorts before "a"; the parent task argument is ignored.
 */
package com.belnetec.contacts.activity;

import java.util.Comparator;

final class ReverseStringComparator implements Comparator
{
	ReverseStringComparator(BackupListTask parent){}
	
	public final int compare(Object obj1, Object obj2){
		
		return (((String)obj2)).compareTo((String)obj1);
	}
}
