package cn.daltetix.groupContacts.search;

/**
 * 包含匹配
 */
public final class SubstringMatcher {
	/**
	 * 关键字 需要是小写
	 */
	String keyword;

	/**
	 * 创建一个新实例 SubstringMatcher.
	 * 
	 */
	public SubstringMatcher(String key) {
		super();
		// A null key leaves keyword null, and then every string matches.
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
		// An empty or null keyword matches everything, even a null string.
		if (keyword == null || "".equals(keyword)) {
			return true;
		}
		// 字符不为空，待匹配字符不为空，且要包括关键字
		if (str != null && !"".equals(str) && str.contains(keyword)) {
			return true;
		}
		return false;
	}
}
