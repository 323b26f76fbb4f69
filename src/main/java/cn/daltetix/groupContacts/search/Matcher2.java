package cn.daltetix.groupContacts.search;

import android.text.SpannableStringBuilder;

/**
 * 支持高亮的匹配器
 */
public interface Matcher2 {
	/**
	 * 对象是否匹配
	 */
	public boolean matches(Object obj);

	/**
	 * 高亮显示名称
	 * 
	 * @param string
	 * 
	 * @return 高亮后的文本
	 */
	public SpannableStringBuilder highlight(String string);

	/**
	 * 高亮显示号码
	 * 
	 * @param text
	 */
	public SpannableStringBuilder highlightPlain(String text);
}
