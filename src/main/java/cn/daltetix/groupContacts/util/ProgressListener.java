/*
 * Callback that receives progress as a variable number of Integer values.
 */
package cn.daltetix.groupContacts.util;

public interface ProgressListener
{
	void onProgress( Integer... i );
}
