package cn.daltetix.ui.popup;

/**
 * 快捷菜单选项回调
 */
public interface OnDialogItemListener {

	/**
	 * Receives the menu and the id of the tapped PopupMenuItem.
	 */
	void onItemClick(DialogItem dialog, int itemId);
}
