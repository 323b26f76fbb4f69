/*
 * Tests whether the keyword's characters appear in order, not necessarily next to each other, in a
 * string. An empty or null keyword matches everything.
 */
package cn.daltetix.groupContacts.search;

/**
 * 模糊匹配
 */
public final class FuzzyMatcher {
	/**
	 * 关键字 需要是小写
	 */
	String keyword;

	/**
	 * 创建一个新实例 FuzzyMatcher.
	 * 
	 */
	public FuzzyMatcher(String key) {
		super();
		if (key != null) {
			keyword = key.trim().toLowerCase();
		}
	}

	/**
	 * 匹配
	 * 
	 * @param str
	 *            原字符串 需要全部小写
	 */
	public final boolean matches(String str) {
		if (keyword == null || "".equals(keyword)) {
			return true;
		}
		if (str == null || "".equals(str)) {
			return false;
		}
		// 关键字的字符需按顺序出现在原字符串中
		int i = 0;
		int matched = 0;
		// Greedy scan: for example, keyword "zs" against "zhangsan" matches z at 0 and s at 5, so
		// matched reaches 2 and the test passes.
		while (i < str.length() && matched < keyword.length()) {
			if (str.charAt(i) == keyword.charAt(matched)) {
				i++;
				matched++;
				continue;
			}
			i++;
		}
		return matched == keyword.length();
	}
}
