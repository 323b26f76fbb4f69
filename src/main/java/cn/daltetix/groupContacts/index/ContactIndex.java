/*
 * Singleton in-memory copy of the device's phone-number rows, used to match numbers to local
 * contacts. getInstance registers a change observer and runs a first load. loadContacts reads
 * every phone row into FileInfo records and swaps the whole list in at the end, so readers never
 * see a half-filled list. findByNumber matches numbers linearly against those records, and
 * buildContactCodes joins their contact ids for the database clean-up in ContactIndexRefreshTask.
 */
package cn.daltetix.groupContacts.index;

import android.database.ContentObserver;
import android.database.Cursor;
import android.provider.ContactsContract;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.model.FileInfo;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ContactIndex {

	private static ContactIndex instance = null;
	/**
	 * One FileInfo per phone row: subtitle holds the number without spaces, title the display
	 * name, size the contact_id and index the photo_id. A contact with several numbers gives
	 * several entries.
	 */
	private List contacts = new LinkedList();
	/**
	 * Set by ContactIndexRefreshTask for the length of its reload; ContactObserver ignores changes
	 * while it is true.
	 */
	boolean refreshing;// 正在刷新
	private ContentObserver observer = new ContactObserver(this);

	public final FileInfo findByNumber(String phone) {
		Iterator i = contacts.iterator();
		FileInfo fileInfo;
		while (i.hasNext()) {
			fileInfo = (FileInfo) i.next();
			if (ContactUtils.isPhoneNumberMatch(fileInfo.getSubtitle(), phone)) {
				return fileInfo;
			}
		}
		return null;
	}

	/**
	 * Comma-separated contact ids, one per phone row, so ids repeat for contacts with several
	 * numbers; an empty index gives an empty string. Example: ids 5, 5 and 9 give "5,5,9".
	 */
	public final String buildContactCodes() {
		StringBuilder sb = new StringBuilder();
		Iterator it = this.contacts.iterator();
		FileInfo info;
		while (it.hasNext()) {
			info = (FileInfo) it.next();
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(info.getSize());
		}
		return sb.toString();
	}

	public final List getContacts() {
		return this.contacts;
	}

	public final void loadContacts() {
		ContactUtils.logInfo("加载本机联系人索引开始");
		String[] phoneProjections = new String[] { "data1", "display_name",
				"contact_id", "photo_id" };

		ContactUtils.logInfo("加载本地通讯录索引数据开始");
		List data = new LinkedList();
		Cursor cursor = MainApp
				.getInstance()
				.getContentResolver()
				.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						phoneProjections, null, null, null);
		while (cursor.moveToNext()) {
			FileInfo info = new FileInfo();
			String phone = cursor.getString(0);
			if (phone != null) {
				// Spaces are stripped so formatted numbers compare like plain ones, and a null
				// number becomes empty.
				info.setSubtitle(phone.replace(" ", ""));
			}else{
				info.setSubtitle("");
			}
			info.setTitle(cursor.getString(1));
			info.setSize(cursor.getLong(2));
			info.setIndex(cursor.getInt(3));
			data.add(info);
		}

		cursor.close();

		ContactUtils.logInfo("加载本地通讯录索引数据结束 " + data.size());
		this.contacts = data;
		ContactUtils.logInfo("加载本机联系人索引结束");
	}

	/**
	 * unregisterObserver and registerObserver let callers pause and resume change tracking; the
	 * constructor already registers once.
	 */
	public final void unregisterObserver() {
		MainApp.getAppContext().getContentResolver()
				.unregisterContentObserver(observer);
	}

	public final void registerObserver() {
		MainApp.getAppContext().getContentResolver()
				.registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						true, observer);
	}

	private ContactIndex() {

		MainApp.getAppContext().getContentResolver()
				.registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						true, observer);
	}

	public static ContactIndex getInstance() {
		if (instance == null) {
			instance = new ContactIndex();
			instance.loadContacts();
		}
		return instance;
	}
}
