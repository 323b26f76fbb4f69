package cn.daltetix.groupContacts.search;

/**
 * Size filter for HighlightMatcher. Only objects whose size equals mode pass, unless mode is 0.
 */
public final class MatchMode {
	/**
	 * 匹配模式，0 表示不限
	 */
	int mode;

	/**
	 * 创建一个新实例 MatchMode.
	 * 
	 */
	public MatchMode(int mode) {
		super();
		this.mode = mode;
	}
}
