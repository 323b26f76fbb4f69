package pinyin;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import cn.daltetix.groupContacts.util.ContactUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拼音工具：汉字的拼音读音（pinyin4j 字符包），按拼音排序，拼音/T9 匹配和高亮。
 * <p>
 * 匹配规则：关键字须由名称中连续的若干字符依次"消耗"，每个字符消耗它某个读音的一个前缀（至少一个字母），
 * 例如 "zs"、"zhangs"、"zhsan" 都匹配 "张三"。字母和数字字符以自身作为读音。mode 不为 0 时，
 * 关键字中的数字按电话键盘（T9）对应字母匹配。匹配结果为被匹配的字符个数，0 表示不匹配。
 */
public final class PinyinComparator implements Comparator<String> {

	private static PinyinComparator instance;

	private static final String T9_KEYS = "22233344455566677778889999";

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private final Map<Character, String[]> cache = new HashMap<Character, String[]>();

	private PinyinComparator() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		// 预先加载字符包
		getPinyins('\u4e00');
	}

	public static synchronized PinyinComparator getInstance() {
		if (instance == null) {
			instance = new PinyinComparator();
		}
		return instance;
	}

	/**
	 * 汉字的全部读音（小写、不带声调、去重），非汉字返回 null。
	 */
	public String[] getPinyins(char ch) {
		synchronized (cache) {
			Character key = Character.valueOf(ch);
			if (cache.containsKey(key)) {
				return cache.get(key);
			}
			String[] result = null;
			try {
				String[] all = PinyinHelper.toHanyuPinyinStringArray(ch, format);
				if (all != null && all.length > 0) {
					List<String> list = new ArrayList<String>(all.length);
					for (String s : all) {
						if (s != null && s.length() > 0 && !list.contains(s)) {
							list.add(s);
						}
					}
					if (!list.isEmpty()) {
						result = list.toArray(new String[list.size()]);
					}
				}
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				result = null;
			}
			cache.put(key, result);
			return result;
		}
	}

	public String[] getPinyin(char ch) {
		return getPinyins(ch);
	}

	public String[] toPinyin(char ch) {
		return getPinyins(ch);
	}

	/**
	 * 按拼音比较：汉字按第一个读音，其他字符按小写字符，读音相同再按字符本身比较。
	 */
	@Override
	public int compare(String a, String b) {
		if (a == null) {
			a = "";
		}
		if (b == null) {
			b = "";
		}
		int n = Math.min(a.length(), b.length());
		for (int i = 0; i < n; i++) {
			char ca = a.charAt(i);
			char cb = b.charAt(i);
			if (ca == cb) {
				continue;
			}
			int cmp = sortKey(ca).compareTo(sortKey(cb));
			if (cmp == 0) {
				cmp = ca - cb;
			}
			return cmp;
		}
		return a.length() - b.length();
	}

	private String sortKey(char ch) {
		String[] pinyins = getPinyins(ch);
		if (pinyins != null) {
			return pinyins[0];
		}
		return String.valueOf(Character.toLowerCase(ch));
	}

	/**
	 * 匹配得分：被关键字匹配的字符个数，0 表示不匹配。
	 */
	public int matchScore(String name, String keyword, int mode) {
		int[] range = match(name, keyword, mode);
		return range == null ? 0 : range[1] - range[0];
	}

	public int indexOfPinyin(String name, String keyword, int mode) {
		return matchScore(name, keyword, mode);
	}

	public int findMatchIndex(String name, String keyword, int mode) {
		return matchScore(name, keyword, mode);
	}

	public int findPinyinMatch(String name, String keyword, int mode) {
		return matchScore(name, keyword, mode);
	}

	/**
	 * 高亮名称中被关键字匹配的字符，不匹配时返回不带高亮的名称。
	 */
	public SpannableStringBuilder highlight(String name, String keyword, int mode) {
		if (name == null) {
			return null;
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder(name);
		int[] range = match(name, keyword, mode);
		if (range != null) {
			ssb.setSpan(new ForegroundColorSpan(ContactUtils.themeColor), range[0], range[1],
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return ssb;
	}

	public SpannableStringBuilder highlightPinyinMatch(String name, String keyword, int mode) {
		return highlight(name, keyword, mode);
	}

	/**
	 * 名称的拼音（每个字取一个读音，以空格分隔），被关键字匹配的字母高亮。
	 */
	public SpannableStringBuilder getPinyinText(String name, String keyword) {
		if (name == null) {
			return null;
		}
		String key = normalize(keyword);
		int[] used = new int[name.length()];
		int[] range = match(name, keyword, 0);
		if (range != null) {
			consume(name, key, range[0], 0, 0, used);
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		int pos = 0;
		for (int i = 0; i < name.length(); i++) {
			char ch = name.charAt(i);
			String[] pinyins = getPinyins(ch);
			String text = pinyins == null ? String.valueOf(ch) : pinyins[0];
			if (used[i] > 0) {
				// 显示实际匹配的读音
				String part = key.substring(pos, pos + used[i]);
				for (String reading : readings(ch)) {
					if (reading.startsWith(part)) {
						text = reading;
						break;
					}
				}
			}
			if (i > 0 && (pinyins != null || getPinyins(name.charAt(i - 1)) != null)) {
				ssb.append(' ');
			}
			int start = ssb.length();
			ssb.append(text);
			if (used[i] > 0) {
				ssb.setSpan(new ForegroundColorSpan(ContactUtils.themeColor), start, start + used[i],
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				pos += used[i];
			}
		}
		return ssb;
	}

	private static String normalize(String keyword) {
		return keyword == null ? "" : keyword.trim().toLowerCase();
	}

	/**
	 * 读音：汉字为拼音，字母和数字为自身（小写），其他字符没有读音。
	 */
	private String[] readings(char ch) {
		String[] pinyins = getPinyins(ch);
		if (pinyins != null) {
			return pinyins;
		}
		if (Character.isLetterOrDigit(ch) && ch < 128) {
			return new String[] { String.valueOf(Character.toLowerCase(ch)) };
		}
		return null;
	}

	/**
	 * 找到最靠前的匹配，返回被匹配字符的区间 [start, end)，没有匹配时返回 null。
	 */
	private int[] match(String name, String keyword, int mode) {
		String key = normalize(keyword);
		if (name == null || name.length() == 0 || key.length() == 0) {
			return null;
		}
		if (mode != 0) {
			key = toT9(key);
		}
		for (int start = 0; start < name.length(); start++) {
			int end = consume(name, key, start, 0, mode, null);
			if (end > start) {
				return new int[] { start, end };
			}
		}
		return null;
	}

	private static String toT9(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			sb.append(c >= 'a' && c <= 'z' ? T9_KEYS.charAt(c - 'a') : c);
		}
		return sb.toString();
	}

	/**
	 * 从名称第 index 个字符、关键字第 pos 个字符起匹配，返回匹配结束的字符位置，不匹配时返回 -1。
	 * used 不为 null 时记下每个字符消耗的关键字字符数。
	 */
	private int consume(String name, String key, int index, int pos, int mode, int[] used) {
		if (pos == key.length()) {
			return index;
		}
		if (index >= name.length()) {
			return -1;
		}
		String[] readings = readings(name.charAt(index));
		if (readings == null) {
			return -1;
		}
		int best = 0;
		for (String reading : readings) {
			String r = mode != 0 ? toT9(reading) : reading;
			int n = 0;
			while (n < r.length() && pos + n < key.length() && r.charAt(n) == key.charAt(pos + n)) {
				n++;
			}
			if (n > best) {
				best = n;
			}
		}
		// 先试最长的前缀，再逐个缩短
		for (int n = best; n > 0; n--) {
			if (!hasPrefix(readings, key, pos, n, mode)) {
				continue;
			}
			int end = consume(name, key, index + 1, pos + n, mode, used);
			if (end >= 0) {
				if (used != null) {
					used[index] = n;
				}
				return end;
			}
		}
		return -1;
	}

	private static boolean hasPrefix(String[] readings, String key, int pos, int n, int mode) {
		for (String reading : readings) {
			String r = mode != 0 ? toT9(reading) : reading;
			if (r.length() >= n && key.regionMatches(pos, r, 0, n)) {
				return true;
			}
		}
		return false;
	}
}
