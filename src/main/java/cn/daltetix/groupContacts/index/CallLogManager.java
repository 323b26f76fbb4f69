/*
 * Keeps a singleton in-memory copy of the device call log, grouped so that calls with matching
 * numbers share one group, with groups and their calls ordered newest first. getInstance builds
 * it, runs a full load and broadcasts the call-log update action. Its constructor registers a
 * call-log observer, which only re-broadcasts that action, and a receiver for the contact-changed
 * broadcast, which refills contact details. reload reads only rows it has not seen before and
 * merges them through mergeCall. It then fills location, name and photo only for the groups
 * created in that pass.
 */
package cn.daltetix.groupContacts.index;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.provider.CallLog;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.data.PhoneLocator;
import cn.daltetix.groupContacts.model.ContactBase;
import cn.daltetix.groupContacts.model.ContactGroup;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.model.FileInfo;
import cn.daltetix.groupContacts.util.ContactUtils;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class CallLogManager {

	/**
	 * Call-log _id values already merged. It persists across reloads, so each reload adds only
	 * unseen rows; nothing here removes a group once added.
	 */
	private Set loadedIds = new HashSet();
	/**
	 * ContactGroup entries, newest first after a load. reload replaces this reference with a
	 * filled copy rather than restructuring the list in place.
	 */
	List calls = new LinkedList();

	private ContentObserver observer;
	private static CallLogManager instance;
	BroadcastReceiver receiver;

	/**
	 * Finds the first group whose number matches the call. On a hit, the call takes the group's
	 * display name and is either appended (addLast) or put first with its group moved to the
	 * front, and null is returned. Otherwise a new group is inserted at the matching end and
	 * returned, so callers collect only newly created groups.
	 */
	private static ContactGroup mergeCall(List list, ContactBase call,
			boolean addLast) {
		ContactGroup group = null;

		for (Object obj : list) {
			ContactGroup node = (ContactGroup) obj;
			if (ContactUtils.isPhoneNumberMatch(node.getNumber(),
					call.getNumber())) {
				// The group's name overrides the call-log name, so every call in one group carries
				// the same label.
				call.setDisplayName(node.getDisplayName());

				if (!addLast) {
					// In front mode rows arrive oldest first, so each match is the latest call
					// seen so far, and its type, duration, date and number become the group's
					// summary.
					node.setSize(call.getSize());
					node.setCount(call.getCount());
					node.setCreatedAt(call.getCreatedAt());
					node.setNumber(call.getNumber());

					// Remove-then-insert moves the group to index 0, and the call heads its
					// children, keeping both lists newest first; the method returns immediately
					// afterwards, so the for-each iterator is not advanced after this change.
					list.remove(node);
					list.add(0, node);
					node.getChildren().add(0, call);

				} else {
					// In back mode rows arrive newest first, so the call goes after the group's
					// newer calls and the group summary stays as it was.
					node.addChild(call);
				}

				return null;
			}
		}

		// With no match, the new group's summary is copied from this first call.
		group = new ContactGroup();
		group.setNumber(call.getNumber());
		group.setDisplayName(call.getDisplayName());
		group.setSize(call.getSize());
		group.setCount(call.getCount());
		group.setCreatedAt(call.getCreatedAt());
		group.addChild(call);

		// Example in front mode: for number A at 09:00 and then 10:00, the first row creates a
		// group at index 0, and the second updates that group to 10:00 and becomes its first
		// child.
		if (!addLast) {
			list.add(0, group);
		} else {
			list.add(group);
		}
		return group;
	}

	/**
	 * Lazily creates the singleton with a back-mode full load (rows newest first), then tells
	 * listeners that call-log data is ready.
	 */
	public static CallLogManager getInstance() {
		if (instance == null) {
			instance = new CallLogManager();
			instance.reload(true);
			MainApp.getAppContext().sendBroadcast(
					new Intent("cn.daltetix.groupContacts.update_call_log"));
		}
		return instance;
	}

	/**
	 * Reads the whole call log newest first, or oldest first when merging at the front (so the
	 * newest call ends up on top). loadedIds skips rows merged earlier, so repeat calls only add
	 * new calls. Returns only groups created in this pass.
	 */
	private List loadCallLog(List list, boolean addLast) {
		List changedLogs = new LinkedList();

		ContactUtils.logInfo("加载通话日志会话");
		Cursor cursor = MainApp
				.getInstance()
				.getContentResolver()
				.query(CallLog.Calls.CONTENT_URI,
						new String[] { "number", "name", "type", "date",
								"duration", "_id" }, null, null, addLast ? "date DESC" : "date ASC");
		while (cursor.moveToNext()) {
			// Column 5 is _id; an already merged row is skipped entirely.
			if (!this.loadedIds.contains(cursor.getInt(5))) {
				this.loadedIds.add(cursor.getInt(5));
				ContactBase contact = new ContactBase();
				String number = cursor.getString(0);
				String dispName = cursor.getString(1);
				contact.setNumber(number);
				contact.setDisplayName(dispName);
				// Column 2 (call type) is stored in size, and column 4 (duration) in count.
				contact.setSize(cursor.getInt(2));
				contact.setCount(cursor.getInt(4));
				// The date column holds epoch milliseconds read as a string; a non-numeric value
				// would throw NumberFormatException out of the load.
				contact.setCreatedAt(new Date(Long.parseLong(cursor
						.getString(3))));

				ContactGroup node = CallLogManager.mergeCall(list, contact,
						addLast);
				if (node != null) {
					changedLogs.add(node);
				}
			}
		}

		cursor.close();

		ContactUtils.logInfo("加载通话日志会话结束");
		return changedLogs;
	}

	/**
	 * Enriches each entry in place: a location when sortKey is empty, then a ContactIndex match
	 * (contact id in timestamp, selected true, photo if it has one), and, when still unnamed, a
	 * name from that match or else from the first ContactDao phone match. Any exception ends the
	 * pass and is only logged, leaving later entries unfilled.
	 */
	static void fillContactInfo(List items) {
		try {
			Iterator it = items.iterator();
			while (it.hasNext()) {
				ContactBase call = (ContactBase) it.next();
				// sortKey holds the location text here, and a non-empty value is kept, so the
				// lookup runs only while it is missing.
				if (call.getSortKey() == null || "".equals(call.getSortKey())) {
					String city = PhoneLocator.getInstance().locate(
							call.getNumber());
					if (city != null) {
						call.setSortKey(city);
					}
				}

				FileInfo fileInfo = ContactIndex.getInstance().findByNumber(
						call.getNumber());
				if (fileInfo != null) {
					// FileInfo.size holds the local contact_id (see ContactIndex.loadContacts),
					// and selected=true marks a local-contact match.
					call.setTimestamp(fileInfo.getSize());
					call.setSelected(true);
				}

				if (call.getDisplayName() == null
						|| call.getDisplayName().equals("")) {
					// The name is written even when both lookups miss, so an empty name becomes
					// null, and a later fill tries again.
					String name = null;
					if(fileInfo != null){
						name = fileInfo.getTitle();
					}else{
						List searchRes = ContactDao.searchContactsByPhone(call
								.getNumber());
						if(searchRes.size() > 0){
							name = ((ContactInfo)searchRes.get(0)).getName();
							// For a ContactDao match, timestamp takes that entry's node id, and
							// selected=false distinguishes it from a local contact.
							call.setTimestamp(((ContactInfo)searchRes.get(0)).getNodeId());
							call.setSelected(false);
						}
					}
					call.setDisplayName(name);
				}

				// FileInfo.index holds photo_id; a positive value means a photo exists, and it is
				// loaded by contact id.
				if (fileInfo != null && fileInfo.getIndex() > 0) {
					call.setAvatar(ContactUtils.loadContactPhoto(
							fileInfo.getSize()));
				}
			}
		} catch (Exception e) {
			ContactUtils.logException("", e);
		}
	}

	/**
	 * Linear scan over the live list that returns the first group whose number matches under
	 * ContactUtils.isPhoneNumberMatch, or null.
	 */
	public final ContactGroup findByNumber(String phone) {
		Iterator i = calls.iterator();
		ContactGroup group;
		while (i.hasNext()) {
			group = (ContactGroup) i.next();
			if (ContactUtils.isPhoneNumberMatch(group.getNumber(), phone)) {
				return group;
			}
		}
		return null;
	}

	/**
	 * Loads into a copy so the list from getCalls is not restructured mid-load. The groups
	 * themselves are shared and updated in place. One reload at a time: two overlapping ones would
	 * each keep only the calls it read itself.
	 */
	public final synchronized void reload(boolean addLast) {
		ContactUtils.logInfo("开始加载日志数据");
		List oldLogs = new LinkedList();
		oldLogs.addAll(this.calls);
		List changedLogs = this.loadCallLog(oldLogs, addLast);
		ContactUtils.logInfo("开始加载号码名称地址 ");
		// Published before filling, so readers see the new groups at once; names and locations
		// appear as fillContactInfo updates the same objects.
		this.calls = oldLogs;

		fillContactInfo(changedLogs);

		ContactUtils.logInfo("加载号码名称地址结束");
		this.calls = oldLogs;
	}

	public final void sortCalls() {

		// Sorts the live list in place with the newest group first, unlike reload, which swaps in
		// a copy.
		Collections.sort(calls, new CallLogComparator(this));

	}

	public final List getCalls() {
		return this.calls;
	}

	/**
	 * Registers for changes on the call-log URI and its descendants, and for the contact-changed
	 * broadcast that ContactIndexRefreshTask sends.
	 */
	private CallLogManager() {
		observer = new CallLogObserver(this);
		receiver = new CallLogReceiver(this);
		MainApp.getAppContext().getContentResolver()
				.registerContentObserver(CallLog.Calls.CONTENT_URI, true, observer);
		MainApp.getAppContext().registerReceiver(receiver,
				new IntentFilter("cn.daltetix.groupContacts.broad_contact_changed"));
	}
}
