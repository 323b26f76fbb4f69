/*
 * Declares one callback, execute, that takes no arguments and returns nothing.
 */
package cn.daltetix.groupContacts.app;

public interface StartupCallback {

	public void execute();
}
