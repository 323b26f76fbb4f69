/*
 * Callback that receives the version string of the row whose remove button was tapped.
 */
package com.belnetec.contacts.adapter;

public interface VersionDeleteListener
{
	public void onDeleteVersion(String version);
}
