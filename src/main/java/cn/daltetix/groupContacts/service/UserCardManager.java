/*
 * Shows a caller card popup for incoming and outgoing calls. The constructor creates the popup,
 * starts a CallStateListener, and registers receivers for outgoing calls and for the app's
 * SHOW_USER_CARD and CLOSE_USER_CARD broadcasts; stop must be called to unregister them. All paths
 * end in showCard, which picks the contact and uses the saved card-type setting to decide whether
 * to show it.
 */
package cn.daltetix.groupContacts.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.daltetix.groupContacts.app.MainApp;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.data.PhoneLocator;
import cn.daltetix.groupContacts.index.ContactIndex;
import cn.daltetix.groupContacts.model.ContactEntry;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.util.ContactUtils;
import cn.daltetix.groupContacts.view.CallCardPopup;

import java.util.List;

public final class UserCardManager {
	/**
	 * Preselects the entry for the next showCard call, which consumes and clears it;
	 * CallStateListener clears it on every call state change.
	 */
	static ContactEntry pendingCard;

	private Handler handler = new Handler();
	BroadcastReceiver outgoingCallReceiver = new OutgoingCallReceiver(this);
	BroadcastReceiver showCardReceiver = new ShowCardReceiver(this);
	BroadcastReceiver closeCardReceiver = new CloseCardReceiver(this);
	private ContentObserver contactObserver = new ContactsObserver(this,
			handler);
	ContactsService service;

	CallCardPopup cardView;

	public UserCardManager(ContactsService service) {
		ContactUtils.logInfo("ContactsManager 启动");
		this.service = service;
		cardView = new CallCardPopup(service);
		((TelephonyManager) this.service.getSystemService("phone")).listen(
				new CallStateListener(this),
				PhoneStateListener.LISTEN_CALL_STATE
						| PhoneStateListener.LISTEN_CALL_FORWARDING_INDICATOR);

		IntentFilter filter = new IntentFilter(
				"android.intent.action.NEW_OUTGOING_CALL");

		this.service.registerReceiver(this.outgoingCallReceiver,
				filter);
		filter = new IntentFilter("cn.daltetix.groupContacts.SHOW_USER_CARD");
		this.service.registerReceiver(this.showCardReceiver, filter);
		filter = new IntentFilter("cn.daltetix.groupContacts.CLOSE_USER_CARD");
		this.service.registerReceiver(this.closeCardReceiver, filter);
	}

	/**
	 * Returns the first entry that is a group number, otherwise the first entry, and null for a
	 * null or empty list.
	 */
	private static ContactInfo pickCard(List<ContactInfo> cards) {
		// 优先显示集团通
		if (cards != null && cards.size() > 0) {
			for (ContactInfo card : cards) {
				if (card.isGroupNumber())
					return card;
			}

			return cards.get(0);
		} else
			return null;
	}

	public static void setPendingCard(ContactEntry entry) {
		pendingCard = entry;
	}

	/**
	 * Reads the semicolon-separated card types into a bit mask: 0 sets 1 (saved contact card), 1
	 * sets 2 (location card) and 2 sets 4 (no card for phone-book numbers). Unparsable or other
	 * values are skipped, and the default "0;1" gives 3.
	 */
	private static int readCardTypes() {
		int result = 0;
		SharedPreferences prefs = MainApp.getAppContext()
				.getSharedPreferences("systemConfig.ini",
						Context.MODE_PRIVATE);
		String types = prefs.getString("system.config.show_user_card_type2",
				"0;1");
		String[] typeList = types.split(";");
		for (String type : typeList) {
			try {
				int value = Integer.parseInt(type);

				if (value == 0) {
					result |= 1;
				}

				if (value == 1)
					result |= 2;
				if (value == 2)
					result |= 4;
			} catch (NumberFormatException ex) {
			}
		}

		return result;
	}

	public void stop() {
		ContactUtils.logInfo("ContactsManager 关闭");
		service.unregisterReceiver(this.outgoingCallReceiver);
		service.unregisterReceiver(this.showCardReceiver);
		service.unregisterReceiver(this.closeCardReceiver);
		service.getContentResolver()
				.unregisterContentObserver(this.contactObserver);
	}

	final void showCard(String number) {
		int cardTypes = readCardTypes();
		ContactUtils.logInfo("显示名片 " + number);
		boolean inPhoneBook = ContactIndex.getInstance().findByNumber(number) != null;
		ContactEntry entry = pendingCard;
		ContactInfo contact = null;
		if (entry != null) {
			contact = ContactDao.loadContactById(entry.getContact().getNodeId());
			pendingCard = null;
		} else {
			List<ContactInfo> cards = ContactDao.searchContactsByPhone(number);
			contact = pickCard(cards);
		}

		boolean shouldUsePhoneCard = (cardTypes & 1) == 1;
		boolean shouldUseInPhone = false;
		
		// Example: with mask 3 and a matched contact, bit 4 is clear, so the contact's card is
		// shown; with mask 7 and a number in the index, nothing is shown.
		if ((inPhoneBook && ((cardTypes & 4) == 4))) {
			shouldUseInPhone = true;
		} else {
			shouldUseInPhone = false;
		}
			
		if (!(shouldUseInPhone)) {
			if (contact != null && shouldUsePhoneCard) {
				cardView.show(contact);
			} else if ((cardTypes & 2) == 2) {
				String loc = PhoneLocator.getInstance().locate(number);
				if (loc != null) {
					contact = new ContactInfo();
					contact.setPhone(number);
					contact.setName(number);
					contact.setPosition("来自");
					contact.setName2(loc);
					cardView.show(contact);
				}
			}
		}
	}
}
