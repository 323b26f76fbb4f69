package cn.daltetix.groupContacts.search;

import android.text.SpannableStringBuilder;

import cn.daltetix.groupContacts.model.ContactBase;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.util.Date;

import pinyin.PinyinComparator;

/**
 * matches checks the call type (held in size) against the match mode, the creation date against
 * the date range and the name or number against the keyword; the keyword also drives the
 * highlighting.
 */
public final class HighlightMatcher implements Matcher2 {

	String keyword;

	boolean useFuzzy;

	DateRange dateRange = new DateRange(0);

	MatchMode matchMode = new MatchMode(0);

	SubstringMatcher substring = new SubstringMatcher(null);

	FuzzyMatcher fuzzy = new FuzzyMatcher(null);

	/**
	 * 创建一个新实例 HighlightMatcher.
	 * 
	 */
	public HighlightMatcher() {
		super();
		useFuzzy = true;
	}

	public final void setDateRange(int range) {
		dateRange = new DateRange(range);
	}

	/**
	 * A null text keeps the previous keyword, but both matchers are still rebuilt from it.
	 */
	public final void setKeyword(String text) {
		if (text != null) {
			keyword = text.trim().toLowerCase();
			// Pinyin highlighting is used only for ASCII keywords. Any other keyword is
			// highlighted character by character.
			useFuzzy = ContactUtils.isAscii(keyword) ? true : false;
		}
		substring = new SubstringMatcher(keyword);
		fuzzy = new FuzzyMatcher(keyword);
	}

	@Override
	public final boolean matches(Object obj) {
		ContactBase contact = (ContactBase) obj;
		return matchesMatchMode(contact.getSize()) && matchesDateRange(contact.getCreatedAt())
				&& matchesKeyword(contact.getDisplayName(), contact.getNumber());
	}

	private boolean matchesDateRange(Date date) {
		// Mode 0 accepts every date.
		return dateRange.mode == 0 || date != null && !date.before(dateRange.start) && !date.after(dateRange.end);
	}

	private boolean matchesKeyword(String name, String number) {
		// An empty keyword accepts all; an ASCII keyword also matches the name by its pinyin.
		String lower = name == null ? "" : name.toLowerCase();
		return substring.matches(lower) || substring.matches(number)
				|| useFuzzy && PinyinComparator.getInstance().matchScore(lower, keyword, 0) > 0;
	}

	private boolean matchesMatchMode(final long callType) {
		// Mode 0 accepts every call type.
		return matchMode.mode == 0 || (callType == matchMode.mode);
	}

	/*
	 * 高亮名称 (non-Javadoc)
	 * 
	 * @see
	 * cn.daltetix.groupContacts.search.Matcher2#highlight(java.lang.String)
	 */
	@Override
	public final SpannableStringBuilder highlight(String str) { // 名称
		if (useFuzzy) {// 拼音
			return ContactUtils.highlightPinyinPerChar(str, keyword);
		} else {
			return ContactUtils.highlightCharMatch(str, keyword);
		}
	}

	/*
	 * 高亮号码 (non-Javadoc)
	 * 
	 * @see
	 * cn.daltetix.groupContacts.search.Matcher2#highlightPlain(java.lang.String
	 * )
	 */
	@Override
	public final SpannableStringBuilder highlightPlain(String str) {// 号码
		return ContactUtils.highlightMatch(str, keyword);
	}

	public final void setMatchMode(int mode) {
		matchMode = new MatchMode(mode);
	}

}
