/*
 * Callback run when the title panel's right button is tapped, once setActionListener has bound it.
 */
package cn.daltetix.groupContacts.view;

public interface TitlePanelAction {
	/**
	 * 绑定回调,进行处理
	 */
	void onAction();
}
