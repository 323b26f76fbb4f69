package cn.daltetix.ui.dialog;

/**
 * 列表对话框选项回调
 */
public interface OnItemSelectedListener {

	/**
	 * Receives the position of the chosen item.
	 */
	void onItemSelected(int which);
}
