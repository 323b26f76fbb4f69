/*
 * Receives the index of the entry picked from the title panel's menu.
 */
package cn.daltetix.groupContacts.view;

public interface TitlePanelSelectListener {
	/**
	 * 选择回调
	 * 
	 * @param index
	 */
	public void onItemSelected(int index);
}
