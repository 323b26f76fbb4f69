package cn.daltetix.groupContacts.view;

/**
 * 字母选择监听器
 */
public interface SectionSelectListener {
	/**
	 * 字母选择回调
	 * 
	 * @param c
	 */
	public void onLetterSelected(char c);
}
