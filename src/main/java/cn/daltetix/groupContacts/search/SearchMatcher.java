/*
 * Matches contact tree nodes against a lowercased keyword across address, job title and phone, and
 * builds highlighted text for names and numbers. The fields that take part are read once from the
 * systemConfig.ini preferences as a semicolon list of indexes into enabledTypes: 0 turns on every
 * field, 1 phone, 2 address and 3 job title. setKeyword must run before matches or highlight,
 * because it creates the substring and fuzzy matchers they use.
 */
package cn.daltetix.groupContacts.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.model.tree.TreeNode;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.util.PinyinHolder;

/**
 * 搜索过滤器
 */
public final class SearchMatcher implements Matcher2 {

	String keyword;

	private boolean[] enabledTypes = new boolean[4];

	FuzzyMatcher fuzzy;

	SubstringMatcher substring;

	public SearchMatcher() {

		super();

		Context appContext = MainApp.getInstance();
		SharedPreferences prefs = appContext.getSharedPreferences("systemConfig.ini", Context.MODE_PRIVATE);
		// The default "0;1" sets index 0 and so enables every field.
		String searchType = prefs.getString("system.config.search_type2", "0;1");
		String split[] = searchType.split(";");
		for (String sType : split) {
			try {
				int type = Integer.parseInt(sType.trim());
				// Indexes outside 0 to 3 and non-numeric entries are ignored; for example, "2;
				// 9;x" enables only the address.
				if (type >= 0 && type < enabledTypes.length) {
					enabledTypes[type] = true;
				}
			} catch (NumberFormatException e) {
			}
		}
	}

	private boolean matchesPinyin(String str) {
		str = ContactUtils.toT9Digits(str);
		return fuzzy.matches(str);
	}

	public final void setKeyword(String text) {
		// A null text keeps the previous keyword, but both matchers are still rebuilt from it.
		if (text != null) {
			keyword = text.trim().toLowerCase();
		}
		substring = new SubstringMatcher(keyword);
		fuzzy = new FuzzyMatcher(keyword);
	}

	public final boolean isEmpty() {
		return keyword == null || "".equals(keyword);
	}

	@Override
	public final boolean matches(Object obj) {
		TreeNode node = (TreeNode) obj;
		if (node instanceof ContactEntry) {
			ContactEntry entry = (ContactEntry) node;
			// Because && binds tighter than ||, each field counts only when its flag is on:
			// address and phone by containment, job title by in-order fuzzy match. Nodes that are
			// not ContactEntry never match.
			if (((enabledTypes[0] || enabledTypes[2])) && substring.matches(entry.getContact().getAddress()) || ((enabledTypes[0] || enabledTypes[3]))
					&& fuzzy.matches(entry.getContact().getJobTitle()) || ((enabledTypes[0] || enabledTypes[1])) && substring.matches(entry.getContact().getPhone())) {
				return true;
			}
		}
		return false;
	}

	/*
	 * 高亮统一字段 (non-Javadoc)
	 * 
	 * @see
	 * cn.daltetix.groupContacts.search.Matcher2#highlight(java.lang.String)
	 */
	@Override
	public final SpannableStringBuilder highlight(String str) {

		// 地址
		if (enabledTypes[0] || enabledTypes[2]) {
			// The text is turned into pinyin initials and then T9 digits, and the whole-string T9
			// highlight is used when the keyword is a substring of those digits.
			String initialDigits = PinyinHolder.converter.toPinyinInitials(str);
			initialDigits = ContactUtils.toT9Digits(initialDigits);
			if (substring.matches(initialDigits)) {
				return ContactUtils.highlightT9Full(str, keyword);
			}
		}

		// 拼音
		if (enabledTypes[0] || enabledTypes[3]) {
			StringBuilder initials = new StringBuilder();
			for (int i = 0; i < str.length(); i++) {
				String initial = PinyinHolder.converter.toPinyinInitial(str.charAt(i));
				// A character without a pinyin initial falls back to its lowercase self, so every
				// character of str contributes to the initials string.
				if (initial == null) {
					initials.append(str.toLowerCase().charAt(i));
				} else {
					initials.append(initial);
				}
			}
			// matchesPinyin maps the initials to T9 digits before the in-order fuzzy test.
			if (matchesPinyin(initials.toString())) {
				return ContactUtils.highlightT9PerChar(str, keyword);
			}
		}
		// When no enabled field matched, the text goes through the same helper with an empty
		// keyword.
		return ContactUtils.highlightT9Full(str, "");
	}

	public final String getKeyword() {
		return keyword;
	}

	/*
	 * 无高亮，主要处理电话号码 (non-Javadoc)
	 * 
	 * @see
	 * cn.daltetix.groupContacts.search.Matcher2#highlightPlain(java.lang.String
	 * )
	 */
	@Override
	public final SpannableStringBuilder highlightPlain(String text) {
		// Numbers are highlighted against the keyword only when phone matching is enabled;
		// otherwise an empty keyword is passed.
		if (enabledTypes[0] || enabledTypes[1]) {
			return ContactUtils.highlightMatch(text, keyword);
		}
		return ContactUtils.highlightMatch(text, "");
	}

}
