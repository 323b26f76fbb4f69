/*
 * Static helpers shared across the app: they grade and highlight search text, load contact photos
 * from the platform contacts provider, format durations and bytes, match phone numbers and pick
 * the first screen at startup. Every highlight method copies the source into a span builder and
 * colours matched characters with themeColor; the T9 variants first turn text into pinyin initials
 * through PinyinHolder.converter and then into keypad digits through toT9Digits. Startup routing
 * reads a saved screen choice, may start ContactsService, and compares getSimSubscriberId with the
 * accounts loaded by ContactDao. Log calls write under LOG_TAG only once MainApp reports it is
 * initialized.
 */
package cn.daltetix.groupContacts.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import cn.daltetix.groupContacts.NavigateActivity;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.account.Account;
import cn.daltetix.groupContacts.account.AccountGroup;
import cn.daltetix.groupContacts.activity.GroupContactsActivity;
import cn.daltetix.groupContacts.activity.LocalContactsActivity;
import cn.daltetix.groupContacts.activity.MainDialActivity;
import cn.daltetix.groupContacts.activity.SmsMangerActivity;
import cn.daltetix.groupContacts.activity.more.account.AccountRegisterActivity;
import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.model.UpdateConfig;
import cn.daltetix.groupContacts.service.ContactsService;

import java.util.ArrayList;
import java.util.List;

/**
 * 本应用程序使用到的一些公用功能 显示联系人时对于匹配文本高亮的处理 T9搜索 头像绑定 多态菜单的处理
 */
public final class ContactUtils {

	public static ContactEntry contactManager;

	/**
	 * Set through setContactsService; while it is null, launchStartupActivity starts the service
	 * before routing.
	 */
	private static ContactsService contactsService;
	// 主色调
	public static final int themeColor = Color.parseColor("#67a039");
	public static boolean initialized = false;
	// 本次运行中已通过密码验证
	public static boolean passwordVerified = false;

	/**
	 * Lazily created and loaded by getInstance, then reused for every later call.
	 */
	private static SearchTypeConfig instance;

	/**
	 * Tag used by every log helper below.
	 */
	public static final String LOG_TAG = "GROUP_LOG_TAG";

	/**
	 * 返回搜索关键字对应的输入键盘类型，按顺序检查每个字符，以第一个命中的规则为准
	 * <ul>
	 * <li>1 含有数字0或1
	 * <li>2 含有字母
	 * <li>3 以上规则都没有命中
	 * <li>4 含有非ASCII字符
	 * </ul>
	 * 
	 * @param key 关键字
	 * @return 返回查询的关键字类型
	 */
	public static int getInputType(CharSequence key) {

		// Returns on the first character that hits a rule, so "23a5" gives 2 at the 'a', while
		// "2345" falls through to 3 because digits 2 to 9 match no rule.
		for (int i = 0; i < key.length(); i++) {

			if (key.charAt(i) == '0' || key.charAt(i) == '1') {

				return 1;
			} else if ((key.charAt(i) >= 'a' && key.charAt(i) <= 'z')
					|| (key.charAt(i) >= 'A' && key.charAt(i) <= 'Z')) {

				return 2;
			}
			// UTF-8中文起始应该大于128，
			else if (key.charAt(i) >= 128 || key.charAt(i) < 0) {
				return 4;
			}
		}
		return 3;
	}

	/** 绑定头像 */
	public static Bitmap loadContactPhoto(long contactId) {

		// Builds the contact's URI in the contacts provider and decodes its photo stream;
		// decodeStream yields null when there is no photo to decode.
		Uri uri = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI, contactId);
		return BitmapFactory
				.decodeStream(ContactsContract.Contacts.openContactPhotoInputStream(MainApp
						.getInstance().getContentResolver(), uri));
	}

	/** 把头像图片缩放成指定大小 */
	public static Bitmap loadContactPhotoScaled(Rect rect, int contactId) {

		// A negative id returns null at once, before the provider is queried.
		if (contactId < 0)
			return null;
		Bitmap bitmap = null;
		Uri uri = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI, contactId);
		bitmap = BitmapFactory.decodeStream(ContactsContract.Contacts.openContactPhotoInputStream(
				MainApp.getInstance().getContentResolver(), uri));
		if (bitmap != null) {
			// Width and height are scaled separately, so the photo is stretched to the rect rather
			// than kept in proportion: a 96x96 photo into a 48x32 rect scales by 0.5 and about
			// 0.33.
			float sw = (float) (rect.right - rect.left) / bitmap.getWidth();
			float sh = (float) (rect.bottom - rect.top) / bitmap.getHeight();
			Matrix m = new Matrix();
			m.postScale(sw, sh);
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), m, true);
		}
		return null;
	}

	public static Bitmap loadContactPhotoForView(ImageView view, long contactId) {
		Uri uri = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI, contactId);
		Bitmap bitmap = BitmapFactory.decodeStream(ContactsContract.Contacts
				.openContactPhotoInputStream(MainApp.getInstance()
						.getContentResolver(), uri));
		if (bitmap != null) {
			Rect rect = new Rect();
			// The view must already hold a drawable; its intrinsic size becomes the target rect,
			// with left and top left at 0.
			rect.bottom = view.getDrawable().getIntrinsicHeight();
			rect.right = view.getDrawable().getIntrinsicWidth();
			float sw = (float) (rect.right - rect.left) / bitmap.getWidth();
			float sh = (float) (rect.bottom - rect.top) / bitmap.getHeight();
			Matrix m = new Matrix();
			m.postScale(sw, sh);
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), m, true);
		} else
			return null;
	}

	/**
	 * 处理匹配字符串,以显示的时候突出显示 1. 匹配结果不能为空和源结果不可为空 2. 不可以超过当前字符串的范围 3.
	 * 符合上面几点则可以设置突出显示部分
	 **/
	public static SpannableStringBuilder highlightMatch(String str,
			String match) {
		SpannableStringBuilder ssb = null;
		if (str == null || str.equals(""))
			return null;
		ssb = new SpannableStringBuilder(str);
		if (match == null || match.equals(""))
			return ssb;
		// Only the first occurrence of match is coloured: "13800138000" with "800" colours indexes
		// 2 to 4.
		if (str != null
				&& !str.equals("")
				&& (str.indexOf(match) >= 0 && str.indexOf(match) <= str
						.length()))
			ssb.setSpan(new ForegroundColorSpan(themeColor), str.indexOf(match),
					match.length() + str.indexOf(match),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return ssb;
	}

	/**
	 * The search settings are created lazily and loaded on the first call. There is no locking.
	 */
	public static SearchTypeConfig getInstance() {
		if (instance == null) {
			instance = new SearchTypeConfig();
			instance.load();
		}
		return instance;
	}

	public static String formatDuration(int duration) {
		String formatString = "";
		// Picks the coarsest unit that fits; for example 3725 seconds is under a day, so it
		// formats as 1 hour, 2 minutes, 5 seconds.
		if (duration < 60) {
			formatString = duration
					+ MainApp.getInstance().getString(R.string.format_time_ss);
		} else if (duration < 60 * 60) {
			formatString = String.format(MainApp.getInstance().getString(
					R.string.fortmat_time_mmss), duration / 60, duration % 60);
		} else if (duration < 60 * 60 * 24) {
			formatString = String.format(MainApp.getInstance().getString(
					R.string.format_time_hhmmss), duration / (60 * 60),
					duration % (60 * 60) / 60, (duration % (60 * 60)) % 60);
		} else {
			// Beyond a day, 90061 seconds yields 1 day, 1 hour, 1 minute, 1 second.
			formatString = String.format(MainApp.getInstance().getString(
					R.string.format_time_ddhhmmss), duration / (60 * 60 * 24),
					duration % (60 * 60 * 24) / (60 * 60),
					duration % (60 * 60 * 24) % (60 * 60) / 60, duration
							% (60 * 60 * 24) % (60 * 60) % 60);
		}
		return formatString;
	}

	/**
	 * Writes each byte as two uppercase hex digits, so an empty array gives an empty string.
	 */
	public static String toHexString(byte[] buffer) {

		int length = buffer.length;

		StringBuilder str = new StringBuilder();

		String hexChar = "0123456789ABCDEF";

		char highDigit, lowDigit;

		for (int i = 0; i < buffer.length; i++) {

			if (i >= length)

				break;

			// Masking with 0xF0 before shifting keeps negative bytes in range: byte 0xAB (-85)
			// gives high digit 'A' and low digit 'B'.
			highDigit = hexChar.charAt((buffer[i] & 0xF0) >> 4);

			lowDigit = hexChar.charAt((buffer[i] & 0x0F));

			str.append(highDigit);

			str.append(lowDigit);
		}
		return str.toString();
	}

	/**
	 * Converts at most length bytes, stopping early at the end of the buffer.
	 */
	public static String toSpacedHexString(byte[] buffer, int length) {

		StringBuilder str = new StringBuilder();

		String hexChar = "0123456789ABCDEF";
		char highDigit, lowDigit;
		for (int i = 0; i < length; i++) {
			if (i >= buffer.length)
				break;
			highDigit = hexChar.charAt((buffer[i] & 0xF0) >> 4);
			lowDigit = hexChar.charAt((buffer[i] & 0x0F));
			str.append(highDigit);
			str.append(lowDigit);
			// A space follows each byte except the buffer's last, so when length is shorter than
			// the buffer the result ends with a space.
			if (i + 1 < buffer.length)
				str.append(' ');
		}
		return str.toString();
	}

	/** 通过选择器把文本分享给邮件、短信等指定的应用 */
	public static void shareText(Activity parentContext, String title,
			String text) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.putExtra(Intent.EXTRA_TEXT, text);
		send.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The password-skip flag and session number are copied from the caller's intent onto the
		// probe intent and every target intent.
		send.putExtra("not_need_password", parentContext.getIntent()
			.getBooleanExtra("not_need_password", false));
		int session = parentContext.getIntent().getIntExtra("APP_RUNNING_SESSION",0);
		send.putExtra("APP_RUNNING_SESSION", session);
		send.setType("text/plain");
		PackageManager pm = parentContext.getPackageManager();
		// The probe intent only serves to list every activity that accepts plain text.
		List<ResolveInfo> appList = pm.queryIntentActivities(send, 0);
		if (appList.isEmpty())
			return;
		List<Intent> targetShareIntents = new ArrayList<Intent>();
		for (ResolveInfo info : appList) {
			Intent target = new Intent(Intent.ACTION_SEND);
			target.setType("text/plain");
			ActivityInfo activityInfo = info.activityInfo;
			// Keeps only packages whose names contain one of four fragments, among them this app's
			// own package, "sms" and "mms"; each kept target is bound to its package.
			if (activityInfo.packageName.contains("cn.cj.pe")
					|| activityInfo.packageName.contains("cn.daltetix.groupContacts")
					|| activityInfo.packageName.contains("sms")
					|| activityInfo.packageName.contains("mms")) {
				target.putExtra(Intent.EXTRA_TEXT, text);
				target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				target.putExtra("not_need_password", parentContext.getIntent()
					.getBooleanExtra("not_need_password", false));
				target.putExtra("APP_RUNNING_SESSION", session);
				target.setPackage(activityInfo.packageName);
				targetShareIntents.add(target);
			}
		}
		// 没有符合条件的应用时不弹出选择器
		if (targetShareIntents.isEmpty())
			return;
		// The first target becomes the chooser's main intent and the rest are offered through
		// EXTRA_INITIAL_INTENTS, so each kept app appears once.
		Intent chooser = Intent.createChooser(targetShareIntents.remove(0),
				title);
		if (chooser == null)
			return;
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents
				.toArray(new Parcelable[] {}));
		try {
			parentContext.startActivity(chooser);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(parentContext,
					"Can't find share component to share",
					Toast.LENGTH_SHORT).show();
		}
	}

	/** 开始启动活动界面 */
	public static void launchStartupActivity(Context context) {

		if (contactsService == null)
			context.startService(new Intent(context, ContactsService.class));
		Intent intent = new Intent();
		SharedPreferences sp = context.getSharedPreferences("systemConfig.ini",
				Context.MODE_PRIVATE);
		// A missing preference reads as -1, marking a first run: the default screen 3 is saved and
		// the navigation screen is shown instead.
		if (sp.getInt("system.config.startup_form", -1) < 0) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("system.config.startup_form", 3);
			editor.commit();
			intent.setClass(context, NavigateActivity.class);
			context.startActivity(intent);
		} else {
			Intent forwardIntent = new Intent();
			SharedPreferences config = context.getSharedPreferences(
					"systemConfig.ini", Context.MODE_PRIVATE);
			// Saved values 1, 2 and 3 choose the SMS, local contacts and group contacts screens;
			// any other value opens the dial screen.
			switch (config.getInt("system.config.startup_form", 3)) {
			case 1:
				forwardIntent.setClass(context, SmsMangerActivity.class);
				break;
			case 2:
				forwardIntent.setClass(context, LocalContactsActivity.class);
				break;
			case 3:
				forwardIntent.setClass(context, GroupContactsActivity.class);
				break;
			default:
				forwardIntent.setClass(context, MainDialActivity.class);
				break;
			}
			String subscriberId = ContactUtils.getSimSubscriberId();
			// With no stored accounts but a SIM present, the registration screen opens first and
			// carries the chosen screen as forwardIntent.
			if (ContactDao.loadAccounts().size()<=0
					&& subscriberId != null) {
				Intent flushIntent = new Intent();
				flushIntent.setClass(context, AccountRegisterActivity.class);
				flushIntent.putExtra("forwardIntent", forwardIntent);
				context.startActivity(flushIntent);
			} else
				context.startActivity(forwardIntent);
		}
	}

	/**
	 * Setting this makes launchStartupActivity stop starting the service on later launches.
	 */
	public static void setContactsService(ContactsService contactsService) {
		ContactUtils.contactsService = contactsService;
	}

	/**
	 * Messages before MainApp is initialized are dropped silently.
	 */
	public static void logException(String message, Throwable throwable) {
		if (MainApp.getInstance().isInitialized())
			Log.e(LOG_TAG, message, throwable);
	}

	/**
	 * For each remote entry whose code is absent from localList, deletes data stored under that
	 * code; entries found locally are left alone, and a repeated remote code triggers repeated
	 * deletes.
	 */
	public static void syncMissingItems(List<UpdateConfig> localList,
			List<UpdateConfig> remoteList) {
		for (UpdateConfig remoteConfig : remoteList) {
			boolean hasCode = false;
			for (UpdateConfig localConfig : localList) {
				if (localConfig.getCode().equals(remoteConfig.getCode())) {
					hasCode = true;
					break;
				}
			}
			if (!hasCode)
				ContactDao.deleteByCompany(remoteConfig.getCode());
		}
	}

	/** 用于表述是否为合法的手机号 */
	public static boolean isChinesePhoneNumber(String number) {
		// Accepts three forms of the same mobile number: "13800138000" (11 characters), the same
		// prefixed "86" (13) or "+86" (14); a null number throws.
		return (number.startsWith("1") && number.length() == 11)
				|| (number.startsWith("861") && number.length() == 13)
				|| (number.startsWith("+861") && number.length() == 14);
	}

	/**
	 * 处理匹配字符串,以显示的时候突出显示 1. 匹配结果不能为空和源结果不可为空 2. 某个字符是否为T9方式的拼音首字母 3. t9 可以简化为0-9的数字
	 * 4. 如果没有匹配到 则返回不带高亮的原字符串
	 **/
	public static SpannableStringBuilder highlightT9Full(String source,
			String match) {
		SpannableStringBuilder ssb = null;
		if (source == null || source.equals(""))
			return null;
		ssb = new SpannableStringBuilder(source);
		if (match == null || match.equals(""))
			return ssb;
		String py = PinyinHolder.converter.toPinyinInitials(source);
		if (py == null)
			return ssb;
		// Initials are reduced to keypad digits, so a match typed as digits compares directly.
		py = ContactUtils.toT9Digits(py);
		int matchIndex = 0;
		int i = 0;
		// Greedy in-order match: a digit position is coloured when it equals the next unmatched
		// match character, and that same position is used as the index into source.
		for (; i < py.length() && matchIndex < match.length(); i++) {
			if (match.charAt(matchIndex) == py.charAt(i)) {
				matchIndex++;
				ssb.setSpan(new ForegroundColorSpan(themeColor), i, i + 1,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}
		// Highlights are kept only if every match character was consumed; otherwise a fresh,
		// uncoloured copy of source is returned.
		if (matchIndex == match.length())
			return ssb;
		else
			return new SpannableStringBuilder(source);
	}

	public static ContactsService getContactsService() {
		return contactsService;
	}

	/** 判断是否为ascii编码 */
	public static boolean isAscii(String s) {
		if (s == null || s.equals(""))
			return true;
		// In the default charset (UTF-8 on Android) any non-ASCII character takes more than one
		// byte, so "abc" gives 3 == 3 and is ASCII while mixed text is not.
		return s.length() == s.getBytes().length;
	}

	/**
	 * 处理匹配字符串,以显示的时候突出显示 1. 匹配结果不能为空和源结果不可为空 2. 按顺序逐个字符匹配 3.
	 * 匹配到的字符设置为突出显示
	 **/
	public static SpannableStringBuilder highlightCharMatch(String source,
			String match) {
		// Unlike the T9 variants, this one never returns null and keeps partial highlights even
		// when match is not fully found.
		SpannableStringBuilder ssb = new SpannableStringBuilder(source == null ? "" : source);
		if (source == null || match == null || source.equals("") || match.equals(""))
			return ssb;
		//try to match whole string of the source
		int j = 0, matchIndex = 0;
		// Case-sensitive in-order match: "hello" with "hl" colours index 0 and index 2.
		while (j < source.length() && matchIndex < match.length()) {
			if (match.charAt(matchIndex) == source.charAt(j)) {
				matchIndex++;
				ssb.setSpan(new ForegroundColorSpan(themeColor), j, j + 1,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			j++;
		}
		return ssb;
	}

	/**
	 * Whether an "HH:mm" time lies in the window from start to end, both included. A start later
	 * than the end spans midnight: 22:00 to 07:00 holds 23:30 and 06:00.
	 */
	public static boolean isInTimeWindow(String time, String start, String end) {
		// String comparison orders times correctly only for zero-padded "HH:mm" values; equal
		// start and end hold just that minute.
		boolean afterStart = time.compareTo(start) >= 0;
		boolean beforeEnd = time.compareTo(end) <= 0;
		return start.compareTo(end) <= 0 ? afterStart && beforeEnd : afterStart || beforeEnd;
	}

	/**
	 * Maps each ASCII letter to its phone keypad digit through the 26-entry table and drops every
	 * other character: "Zs" gives 'Z'-'A' = 25 → '9' and 's'-'a' = 18 → '7', so "97".
	 */
	public static String toT9Digits(String pinyins) {
		if (pinyins == null)
			return null;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pinyins.length(); i++) {
			if (pinyins.charAt(i) < 'a' || pinyins.charAt(i) > 'z') {
				if (pinyins.charAt(i) >= 'A' && pinyins.charAt(i) <= 'Z')
					sb
							.append("22233344455566677778889999".charAt(pinyins
									.charAt(i)
									- 'A'));
				continue;
			}
			sb
					.append("22233344455566677778889999".charAt(pinyins
							.charAt(i)
							- 'a'));
		}
		return sb.toString();
	}

	/** 判断当前的SIM卡是否初始化 */
	public static boolean isSimRegistered() {
		String subscriberId = getSimSubscriberId();
		if (subscriberId != null) {
			// The SIM counts as registered when any group's first account has this subscriber id
			// as its IMSI; empty groups are skipped.
			List<AccountGroup> accountGroups = ContactDao.loadAccounts();
			for (AccountGroup accountGroup : accountGroups) {
				if (accountGroup.getAccounts().size() > 0
						&& subscriberId.equals(((Account) accountGroup.getAccounts().get(
								0)).getImsi()))
					return true;
			}
		}
		return false;
	}

	/**
	 * 处理匹配字符串,以显示的时候突出显示 1. 匹配结果不能为空和源结果不可为空 2. 某个字符是否包含T9拼音首字母 3. t9 可以简化为0-9的数字
	 * 4. 如果没有匹配到 则返回不带高亮的原字符串
	 **/
	public static SpannableStringBuilder highlightT9PerChar(String source,
			String match) {
		SpannableStringBuilder ssb = null;
		if (source == null || source.equals(""))
			return null;
		ssb = new SpannableStringBuilder(source);
		if (match == null || match.equals(""))
			return ssb;
		//try to match whole string of the source
		int j = 0, matchIndex = 0;
		while (j < source.length() && matchIndex < match.length()) {
			// Each source character is converted on its own, so one character's initial may
			// consume several match digits.
			String py = PinyinHolder.converter.toPinyinInitial(source.charAt(j));
			if (py != null) {
				String initialDigits = ContactUtils.toT9Digits(py);
				boolean charMatch = false;
				// All digits of this character's initial are tried in order against the match, and
				// the character is coloured if any of them matched.
				for (int a = 0; a < initialDigits.length()
						&& matchIndex < match.length(); a++) {
					if (match.charAt(matchIndex) == initialDigits
							.charAt(a)) {
						matchIndex++;
						charMatch = true;
					}
				}
				if (charMatch)
					ssb.setSpan(new ForegroundColorSpan(themeColor), j, j + 1,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			j++;
		}
		// On a partial match the coloured builder is discarded and a plain copy is returned.
		if (matchIndex == match.length())
			return ssb;
		else
			return new SpannableStringBuilder(source);
	}

	/**
	 * 得到SIM卡的唯一标识
	 * 
	 * @return 没有SIM卡会返回null
	 */
	public static String getSimSubscriberId() {
		// Returns null when the id is null or empty or the SIM is reported absent, so callers can
		// use null as "no SIM".
		TelephonyManager manager = (TelephonyManager) MainApp.getInstance()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberId = manager.getSubscriberId();
		if (subscriberId == null
				|| subscriberId.equals("")
				|| manager.getSimState() == TelephonyManager.SIM_STATE_ABSENT)
			return null;
		return subscriberId;
	}

	public static void logInfo(String message) {
		if (MainApp.getInstance().isInitialized())
			Log.i(LOG_TAG, message);
	}

	/**
	 * 处理匹配字符串,以显示的时候突出显示 1. 匹配结果不能为空和源结果不可为空 2. 某个字符是否包含拼音首字母 3. t9 可以简化为0-9的数字
	 * 4. 如果没有匹配到 则返回不带高亮的原字符串
	 **/
	public static SpannableStringBuilder highlightPinyinPerChar(String source,
			String match) {
		SpannableStringBuilder ssb = null;
		if (source == null || source.equals(""))
			return null;
		ssb = new SpannableStringBuilder(source);
		if (match == null || match.equals(""))
			return ssb;
		int j = 0, matchIndex = 0;
		while (j < source.length() && matchIndex < match.length()) {
			// Same walk as highlightT9PerChar but compares pinyin letters directly,
			// case-sensitive, with no digit conversion.
			String py = PinyinHolder.converter.toPinyinInitial(source.charAt(j));
			if (py != null) {
				boolean charMatch = false;
				for (int a = 0; a < py.length()
						&& matchIndex < match.length(); a++) {
					if (match.charAt(matchIndex) == py.charAt(a)) {
						matchIndex++;
						charMatch = true;
					}
				}
				if (charMatch)
					ssb.setSpan(new ForegroundColorSpan(themeColor), j, j + 1,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			j++;
		}
		if (matchIndex == match.length())
			return ssb;
		else
			return new SpannableStringBuilder(source);
	}

	public static void logError(String message) {
		if (MainApp.getInstance().isInitialized())
			Log.e(LOG_TAG, message);
	}

	/**
	 * Delegates to logException, so the same initialization check applies.
	 */
	public static void logError(String message, Throwable throwable) {
		logException(message, throwable);
	}

	public static boolean isPhoneNumberMatch(String componentString,
			String matchString) {
		if (componentString == null || matchString == null
				|| componentString.equals("") || matchString.equals(""))
			return false;
		String matchTrim = matchString.trim();
		String componentTrim = componentString.trim();
		// When both trimmed numbers have at least 8 characters, the shorter must be a suffix of
		// the longer: "13800138000" matches "+8613800138000". Shorter inputs must be equal after
		// trimming.
		if (matchTrim.length() >= 8 && componentTrim.length() >= 8) {
			if (matchTrim.length() < componentTrim.length())
				return componentTrim.endsWith(matchTrim);
			else
				return matchTrim.endsWith(componentTrim);
		}
		return matchTrim.equals(componentTrim);
	}
}
