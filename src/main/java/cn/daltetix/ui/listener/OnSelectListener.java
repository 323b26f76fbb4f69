package cn.daltetix.ui.listener;

/**
 * 选项选择回调
 */
public interface OnSelectListener {

	/**
	 * Receives the position of the chosen item.
	 */
	void onSelected(int selectIndex);
}
