package cn.daltetix.groupContacts.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import cn.daltetix.groupContacts.Device;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.activity.more.MoreJobs;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.network.ContactApi;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating card during a call, with the directory contact or the number's place. */
public class CallerCardTest extends MoreJobs {

	private WindowManager windows;

	@Before
	public void directoryDownloaded() throws Exception {
		Device.addContact("杨帆", "13800000006");
		startRegistered();
		ContactDao.saveTree(ContactApi.getInstance().downloadContacts(null, "C001", "all_contacts", ""));
		windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
	}

	private List<View> cards() {
		List<View> cards = new ArrayList<>();
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews())
			if (view.findViewById(R.id.card_close) != null)
				cards.add(view); // not the screens' windows
		return cards;
	}

	private String card() {
		View card = cards().get(0);
		return ((TextView) card.findViewById(R.id.contact_name)).getText() + "|"
				+ ((TextView) card.findViewById(R.id.contact_position)).getText() + "|"
				+ ((TextView) card.findViewById(R.id.contact_dept)).getText();
	}

	private void callState(int state, String number) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void anIncomingCallShowsTheDirectoryContactUntilTheCallEnds() throws Exception {
		callState(TelephonyManager.CALL_STATE_RINGING, "13800000003");
		assertEquals(1, cards().size());
		assertEquals("张伟|部门经理|研发中心\r\n软件部", card());
		callState(TelephonyManager.CALL_STATE_IDLE, null);
		assertTrue(cards().isEmpty());
	}

	@Test
	public void anOutgoingCallToAnUnknownNumberShowsItsPlaceAndTheCardCloses() throws Exception {
		app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL), null, null, null, 0, "13911234567", null);
		waitFor(() -> !cards().isEmpty());
		assertEquals("13911234567|来自|北京", card());
		cards().get(0).findViewById(R.id.card_close).performClick();
		assertTrue(cards().isEmpty());
	}

	@Test
	public void theCardTypesChosenInTheSettingsDecideWhichCardsShow() throws Exception {
		// As the row "来电名片" saves it: the group card, not for numbers in the phone book; no place card.
		prefs().edit().putString("system.config.show_user_card_type2", "0;2").commit();
		callState(TelephonyManager.CALL_STATE_RINGING, "13800000006");
		assertTrue(cards().isEmpty());
		callState(TelephonyManager.CALL_STATE_RINGING, "13911234567");
		assertTrue(cards().isEmpty());
		callState(TelephonyManager.CALL_STATE_RINGING, "13800000003");
		assertEquals(1, cards().size());
	}
}
